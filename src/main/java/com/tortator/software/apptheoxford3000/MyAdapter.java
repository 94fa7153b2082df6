/*
 * Adapts NhomTu groups to grid cells. Each cell shows the group's Name and, when a drawable named
 * "group" plus the group Code exists, that image loaded through Picasso. Images are found by
 * reflecting over R.drawable.
 */
package com.tortator.software.apptheoxford3000;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;

public class MyAdapter extends BaseAdapter {

    public List<NhomTu> mItems;
    public final LayoutInflater mInflater;
    Context context;
    int screenWidth;

    /**
     * c must be non-null, because the context is dereferenced right after the check.
     */
    public MyAdapter(Context c, List<NhomTu> list) {
        if (c != null)
            context = c;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(context);
        mItems = list;
    }

    /**
     * Looks up a static field of R.drawable by name and returns its resource id. It returns 0 when
     * no field of that name exists or it cannot be read.
     */
    private int GetIdImage(String nameimage){
        int id = 0;
        try {
            Field field = R.drawable.class.getField(nameimage);
            try {
                id = field.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        catch (Exception e){}
        return id;
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public NhomTu getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.grip_itemnhomtuvung, parent,false);
            // The picture view is cached in the cell's tags so later reuses skip the findViewById
            // lookup.
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
        }
        final NhomTu _item = getItem(i);
        final ImageView picture = (ImageView) v.getTag(R.id.picture);
        // For example, Code "5" looks up the drawable group5.
        final int idImage = GetIdImage("group" +_item.Code);
        // Picasso is only called when a matching drawable was found.
        if(idImage > 0 )
            Picasso.with(context).load(idImage).into(picture);
        ((TextView) v.findViewById(R.id.txtTenNhom)).setText(_item.Name);

        return v;
    }

}
