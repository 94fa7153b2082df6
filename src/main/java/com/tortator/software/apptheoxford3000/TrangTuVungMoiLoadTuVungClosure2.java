package com.tortator.software.apptheoxford3000;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class TrangTuVungMoiLoadTuVungClosure2 implements OnSuccessListener<Uri> {
    final TrangTuVungMoi.LoadTuVung loadTuVung;
    final int index;

    @Override
    public void onSuccess(Uri uri) {
        Picasso.with(loadTuVung.outer.getApplicationContext()).load(uri).into(loadTuVung.outer.targets[index] = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loadTuVung.outer.bitmaps[index] = bitmap;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }



    TrangTuVungMoiLoadTuVungClosure2(TrangTuVungMoi.LoadTuVung thisNameLoadTuVung, int i) {
        loadTuVung = thisNameLoadTuVung;
        index = i;
    }
}
