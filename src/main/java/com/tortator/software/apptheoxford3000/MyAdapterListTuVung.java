/*
 * Adapts TuVung words to itemtuvung rows showing TE, CT and an image fetched from Firebase Storage
 * at image/<code>.jpg. Each row has a note button that toggles the word's Index in the shared
 * ListNote. Every toggle rewrites the whole list to the private file named tenntv plus ".txt" and
 * swaps the button icon. Row views are recycled, and their child views are cached as tags.
 */
package com.tortator.software.apptheoxford3000;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MyAdapterListTuVung extends BaseAdapter {

    public List<TuVung> mItems = new ArrayList<> ();
    public final LayoutInflater mInflater;
    /**
     * Holds the Index values of noted words. It is mutated in place by the click handlers and
     * persisted by WriteTextFile.
     */
    public   List<Integer> ListNote;
    Context context;
    int screenWidth;
    private StorageReference mStorage;
    /**
     * Base name of the file the noted indexes are written to.
     */
    public String tenntv;
    Activity activity ;
    /**
     * context must be a non-null Activity, because it is cast and used for openFileOutput. A null
     * list leaves the empty default.
     */
    public MyAdapterListTuVung(Context c, List<TuVung> list, StorageReference storageReference , List<Integer> listNote, String _tenntv) {
        if (c != null)
            context = c;
        activity = (Activity) context ;
        mStorage = storageReference;
        tenntv = _tenntv;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(context);
        ListNote = listNote;
        if(list != null)
            mItems = list;
    }

    /**
     * Overwrites namefilecha.txt in private storage with the indexes joined by commas, for example
     * [3, 7, 12] becomes "3,7,12". An empty list writes an empty file. A null argument writes
     * nothing. IOExceptions are swallowed.
     */
    private void WriteTextFile(List<Integer>  list, String namefilecha) {
        if(list  == null   ||  namefilecha == null )
            return;
        try  {
            String textcuoi = "";
            FileOutputStream fileout=activity.openFileOutput(namefilecha + ".txt", Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter =new OutputStreamWriter(fileout);
            // The empty case closes the writer itself, because it returns early.
            if(list.size() == 0)
            {
                textcuoi = "";
                outputWriter.write(textcuoi);
                outputWriter.flush();
                outputWriter.close();
                return;
            }
            if(list.size() == 1)
            {
                textcuoi += String.valueOf(list.get(0));
            }
            if(list.size() > 1)
            {
                textcuoi += String.valueOf(list.get(0));
                for ( int i = 1; i < list.size(); i++)
                {
                    textcuoi += "," + String.valueOf(list.get(i));
                }
            }
            outputWriter.write(textcuoi);
            outputWriter.flush();
            outputWriter.close();

        }
        catch (IOException e) {}
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TuVung getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.itemtuvung, parent,false);
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
            v.setTag(R.id.txtTenNTV, v.findViewById(R.id.txtTenNTV));
            v.setTag(R.id.text, v.findViewById(R.id.text));
            v.setTag(R.id.txtChiTietTuVung, v.findViewById(R.id.txtChiTietTuVung));
        }
        final ImageView picture = (ImageView) v.getTag(R.id.picture);
       final  TuVung _item = getItem(i);
        // The row's current item is tagged on the picture. Late download callbacks from a recycled
        // row can then tell the view now shows a different word.
        picture.setTag(_item);
        // Cancelling any pending Picasso load stops an earlier row's image from landing in this
        // reused view.
        Picasso.with(context).cancelRequest(picture);
        try {
            // getDownloadUrl is asynchronous, so the image appears only after the URL resolves. A
            // failure leaves the picture as it was.
            mStorage.child("image").child(_item.GetCodeImage() + ".jpg").getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri downloadUrl) {
                            if (picture.getTag() == _item)
                                Picasso.with(context).load(downloadUrl).into(picture);// {code}.jpg
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                }
            });
        }
        catch (Exception ex){}
        final TextView txtChiTietTuVung = (TextView) v.getTag(R.id.txtChiTietTuVung);
        txtChiTietTuVung.setText(_item.CT);

        final ImageButton imageButtonNote = (ImageButton) v.findViewById(R.id.imageButtonNote);

        // The icon reflects whether this word's Index is currently in ListNote.
        if(ListNote.contains(getItem(i).Index)){
            Picasso.with(context).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNote);
        }
        else{
            Picasso.with(context).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNote);
        }

        imageButtonNote.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                // The membership check runs at click time, so the button toggles against the
                // list's current state.
                boolean check = ListNote.contains(getItem(i).Index);
                try{
                    if(check) {
                        // The cast to Object selects remove(Object), which removes the value.
                        // Without it, remove(int) would remove by position instead.
                        ListNote.remove((Object) getItem(i).Index);
                        WriteTextFile(ListNote, tenntv);

                        // v here is the clicked button, and findViewById on a view with a matching
                        // id returns that view itself.
                        ImageButton imageButtonNoteX = (ImageButton) v.findViewById(R.id.imageButtonNote);
                        Picasso.with(context).load(R.drawable.ta7456d545bb5449155b7ca38d85b00ebf6a).into(imageButtonNoteX);

                    }
                    else {
                        ListNote.add(getItem(i).Index);
                       WriteTextFile(ListNote, tenntv);

                        ImageButton imageButtonNoteX = (ImageButton) v.findViewById(R.id.imageButtonNote);
                        Picasso.with(context).load(R.drawable.tae0d263e6c76eb7a35b8ad12c3e7f228416).into(imageButtonNoteX);
                    }
                }
                catch (Exception ex){}
            }
        });

        final TextView txtTenNTV = (TextView) v.getTag(R.id.txtTenNTV);
        txtTenNTV.setText(_item.TE);

        return v;
    }

}
