/*
 * Word list adapter built on MyAdapterListTuVung that reuses the base rows, shows the US or UK
 * phonetic according to PlayUs, and makes the word-name label open a web translation from English
 * into the language given by CodeNgonNgu.
 */
package com.tortator.software.apptheoxford3000;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.storage.StorageReference;

import java.util.List;

public class ListAdaptermTuVungNote extends MyAdapterListTuVung {
    public String CodeNgonNgu;
    public Boolean PlayUs;

    public ListAdaptermTuVungNote(Context c, int resource, List<TuVung> list, List<Integer> listNote, String _tenntv, StorageReference storageReference, String codeNgonNgu, Boolean playUs) {
        super(c, list, storageReference, listNote, _tenntv);
        CodeNgonNgu = codeNgonNgu;
        PlayUs = playUs;
    }

    //<editor-fold desc="ChuyenDenTrang">
    public void ChuyenDenTrangDich(TuVung tuVung) {
        // TE is URL-encoded so spaces or ampersands in the word stay inside the text parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://translate.google.com/?sl=en&tl=" + CodeNgonNgu + "&text=" + Uri.encode(tuVung.TE)));
        context.startActivity(intent);
    }
    //</editor-fold>

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        v = super.getView(i, v, parent);
        final TuVung _item = getItem(i);
        // The base getView must already have stored these TextViews as view tags under these R.id
        // keys; PlayUs is unboxed on the next line, so it must not be null.
        final TextView text = (TextView) v.getTag(R.id.text);
        text.setText(PlayUs ? _item.US : _item.UK);
        final TextView txtTenNTV = (TextView) v.getTag(R.id.txtTenNTV);
        // The listener is set again on each call because a recycled row would otherwise keep
        // opening the item it showed last.
        txtTenNTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChuyenDenTrangDich(_item);
            }
        });
        return v;
    }
}
