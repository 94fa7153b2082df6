/*
 * Adapts NgonNgu items to activity_dong_ngon_ngu rows. Each row shows the language's tenchuan and,
 * in parentheses, its name. Recycled row views are reused.
 */
package com.tortator.software.apptheoxford3000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListAdapterNgonNgu extends ArrayAdapter<NgonNgu> {
    public ListAdapterNgonNgu(Context context, int resource, List<NgonNgu> ListNgonNgu) {
        super(context, resource, ListNgonNgu);
    }

    /**
     * This field is shared across getView calls and keeps the last non-null item. A null item at a
     * position therefore shows the previous row's language.
     */
    public NgonNgu  ngonNgu;
    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A view is inflated only when there is no recycled one to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.activity_dong_ngon_ngu, null);
        }
        if(getItem(position) != null) {
            ngonNgu = getItem(position);
        }
        TextView txtTenChuan = (TextView) convertView.findViewById(R.id.txtTenChuan);
        TextView txtNameEn = (TextView) convertView.findViewById(R.id.txtNameEn);
        // If no item has been seen yet, ngonNgu is null and both texts are blanked instead.
        try {
            txtTenChuan.setText(ngonNgu.tenchuan);
            txtNameEn.setText("(" + ngonNgu.name + ")");
        }
        catch (Exception e){
            txtTenChuan.setText("");
            txtNameEn.setText("");
        }
        return convertView;
    }
}
