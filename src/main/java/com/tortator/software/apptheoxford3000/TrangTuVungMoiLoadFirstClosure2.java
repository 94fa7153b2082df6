package com.tortator.software.apptheoxford3000;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class TrangTuVungMoiLoadFirstClosure2 implements OnSuccessListener<Uri> {
    final TrangTuVungMoi.LoadFirst loadFirst;
    final int index;


    @Override
    public void onSuccess(Uri uri) {
        if (index == 0) {
            Picasso.with(loadFirst.outer.getApplicationContext()).load(uri).into(loadFirst.outer.imageButtonHinhAnh);
        }
        Picasso.with(loadFirst.outer.getApplicationContext()).load(uri).into(loadFirst.outer.targets[index] = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loadFirst.outer.bitmaps[index] = bitmap;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    TrangTuVungMoiLoadFirstClosure2(TrangTuVungMoi.LoadFirst thisNameLoadFirst, int i) {
        loadFirst = thisNameLoadFirst;
        index = i;
    }
}
