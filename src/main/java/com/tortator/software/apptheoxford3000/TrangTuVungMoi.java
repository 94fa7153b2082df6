/*
 * Vocabulary viewer and quiz for the current word group. onCreate copies the group's words into
 * ListTuVung, may shuffle them, and sizes bitmaps, targets and mediaPlayers to match, so all four
 * share one index per word. LoadFirst and LoadTuVung then request download URLs from Firebase
 * Storage, and their listeners fill those arrays asynchronously, so an entry may still be null
 * when HienThiTuVung or HienThiCauHoi reads it. ViTri is the current position shared by the browse
 * buttons, the image tap and the quiz; BatDauGame hands the words to Game and TraLoi steps through
 * its questions.
 */
package com.tortator.software.apptheoxford3000;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrangTuVungMoi extends AppCompatActivity {

    private Globals globals;
    public ImageButton imageButtonHinhAnh;
    public TextView txtTuVung;
    public TextView txtPhienAm;
    public TextView txtChiTiet;
    public Button[] bntDapAn = new Button[4];
    /**
     * Parallel to ListTuVung: slot i holds the picture, the Picasso target and the player for word
     * i, or null until loaded.
     */
    public Bitmap[] bitmaps;
    /**
     * Kept as a field because Picasso holds Target objects only weakly; without this reference a
     * target could be collected before its bitmap arrives.
     */
    public Target[] targets;
    public MediaPlayer[] mediaPlayers;
    public boolean networkAvailable = true;
    public StorageReference mStorage;
    public List<TuVung> ListTuVung = new ArrayList<>();
    public int ViTri = 0;
    public Game game;
    /**
     * CauHoi is the zero-based question number and Diem the count of right answers in the running
     * game.
     */
    public int CauHoi = 0;
    public int Diem = 0;

    //<editor-fold desc="LOAD">
    static class LoadFirst {
        final TrangTuVungMoi outer;

        LoadFirst(TrangTuVungMoi outer) {
            this.outer = outer;
        }

        /**
         * Requests the first picture and the audio for every word; of the players, only the one at
         * index 0 starts by itself once prepared.
         */
        void Tai() {
            outer.GetUriHinhAnh(0).addOnSuccessListener(new LoadFirstHinhAnh(this, 0));
            for (int i = 0; i < outer.ListTuVung.size(); i++) {
                outer.GetUriAmThanh(i).addOnSuccessListener(new LoadFirstAmThanh(this, i));
            }
        }
    }

    static class LoadTuVung {
        final TrangTuVungMoi outer;

        LoadTuVung(TrangTuVungMoi outer) {
            this.outer = outer;
        }

        void Tai() {
            // Starts at 1 because LoadFirst already requested picture 0.
            for (int i = 1; i < outer.ListTuVung.size(); i++) {
                outer.GetUriHinhAnh(i).addOnSuccessListener(new LoadTuVungHinhAnh(this, i));
            }
        }
    }

    static class LoadFirstHinhAnh implements OnSuccessListener<Uri> {
        final LoadFirst loadFirst;
        final int index;


        @Override
        public void onSuccess(Uri uri) {
            // HienThiTuVung(0) ran before this URL arrived, so picture 0 is loaded straight into
            // the button as well as cached below.
            if (index == 0) {
                Picasso.with(loadFirst.outer.getApplicationContext()).load(uri).into(loadFirst.outer.imageButtonHinhAnh);
            }
            // The target is stored in targets[index] in the same expression, so it stays reachable
            // while Picasso works; a failed load leaves bitmaps[index] null.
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

        LoadFirstHinhAnh(LoadFirst loadFirst, int i) {
            this.loadFirst = loadFirst;
            index = i;
        }
    }

    static class LoadFirstAmThanh implements OnSuccessListener<Uri> {
        final LoadFirst loadFirst;
        final int index;

        @Override
        public void onSuccess(Uri uri) {
            try {
                // A fresh player for each word, prepared in the background; the prepared listener
                // starts only index 0, the word shown when the page opens.
                loadFirst.outer.mediaPlayers[index] = new MediaPlayer();
                loadFirst.outer.mediaPlayers[index].setAudioStreamType(AudioManager.STREAM_MUSIC);
                loadFirst.outer.mediaPlayers[index].setDataSource(String.valueOf(uri));
                loadFirst.outer.mediaPlayers[index].prepareAsync();
                loadFirst.outer.mediaPlayers[index].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if(index == 0){
                            try {
                                // Any error from start is dropped so a bad first clip does not
                                // crash the page.
                                loadFirst.outer.mediaPlayers[index].start();
                            }
                            catch (Exception e){

                            }
                        }
                    }
                });
            } catch (IOException e) {
                // setDataSource failed, so this slot keeps a player with no data, and the network
                // state is checked again.
                loadFirst.outer.networkAvailable = loadFirst.outer.isNetworkAvailable();
            }
        }

        LoadFirstAmThanh(LoadFirst loadFirst, int i) {
            this.loadFirst = loadFirst;
            index = i;
        }
    }

    static class LoadTuVungHinhAnh implements OnSuccessListener<Uri> {
        final LoadTuVung loadTuVung;
        final int index;

        @Override
        public void onSuccess(Uri uri) {
            // Same caching as LoadFirstHinhAnh, but the button is not touched, since these
            // pictures show only when the user moves to them.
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



        LoadTuVungHinhAnh(LoadTuVung loadTuVung, int i) {
            this.loadTuVung = loadTuVung;
            index = i;
        }
    }
    //</editor-fold>

    //<editor-fold desc="HAM LAY">
    public Task<Uri> GetUriHinhAnh(int viTri) {
        // mStorage points at appstore, so a word whose GetCodeImage() returns k maps to
        // appstore/image/k.jpg.
        return mStorage.child("image").child(ListTuVung.get(viTri).GetCodeImage() + ".jpg").getDownloadUrl();
    }

    public Task<Uri> GetUriAmThanh(int viTri) {
        TuVung tuVung = ListTuVung.get(viTri);
        // The accent setting is read when the request is made; changing it later does not reload
        // players already created.
        String code = globals.Logsetting.PlayUs ? tuVung.GetCodeUs() : tuVung.GetCodeUk();
        return mStorage.child("audio").child(code + ".mp3").getDownloadUrl();
    }

    public boolean isNetworkAvailable() {
        return TrangNhomTuVungNew.isNetworkAvailable(this);
    }
    //</editor-fold>

    //<editor-fold desc="HAM XU LY">
    public void PhatAmThanh(int viTri) {
        try {
            // A null slot, whose audio URL has not arrived yet, throws here; the exception is
            // dropped, so nothing plays.
            mediaPlayers[viTri].start();
        } catch (Exception ignored) {
        }
    }

    public void HienThiTuVung(int viTri) {
        // ViTri is set first so the previous, next and image-tap handlers act on this word.
        ViTri = viTri;
        TuVung tuVung = ListTuVung.get(viTri);
        // A null bitmap, not yet downloaded or failed, leaves the button with no picture.
        imageButtonHinhAnh.setImageBitmap(bitmaps[viTri]);
        txtTuVung.setText(tuVung.TE);
        txtPhienAm.setText(globals.Logsetting.PlayUs ? tuVung.US : tuVung.UK);
        txtChiTiet.setText(tuVung.CT);
        if (globals.Logsetting.PlaySound) {
            PhatAmThanh(viTri);
        }
    }

    public void BatDauGame() {
        // Game gets its own copy, so whatever it does to that list leaves ListTuVung, which the
        // arrays are indexed by, unchanged.
        game = new Game(new ArrayList<>(ListTuVung));
        CauHoi = 0;
        Diem = 0;
        HienThiCauHoi();
    }

    public void HienThiCauHoi() {
        TuVung tuVungDung = game.GetTuVungDung(CauHoi);
        // indexOf maps the right answer back to its position in ListTuVung, where its bitmap and
        // player are stored.
        ViTri = ListTuVung.indexOf(tuVungDung);
        imageButtonHinhAnh.setImageBitmap(bitmaps[ViTri]);
        // The word is hidden as "?" and its phonetic cleared; the sound plays even when PlaySound
        // is off.
        txtTuVung.setText("?");
        txtPhienAm.setText("");
        txtChiTiet.setText(tuVungDung.CT);
        PhatAmThanh(ViTri);
        List<TuVung> ketQua = game.GetListKetQua(CauHoi);
        // GetListKetQua must return at least four words; each button's tag carries its word so
        // that TraLoi receives the choice.
        for (int i = 0; i < bntDapAn.length; i++) {
            bntDapAn[i].setText(ketQua.get(i).TE);
            bntDapAn[i].setTag(ketQua.get(i));
            bntDapAn[i].setVisibility(View.VISIBLE);
        }
    }

    public void TraLoi(TuVung tuVungChon) {
        // The words are compared by reference, so only the very object Game returned counts as
        // right.
        boolean dung = tuVungChon == game.GetTuVungDung(CauHoi);
        if (dung) {
            Diem++;
        }
        Toast.makeText(getBaseContext(), dung ? "Right!" : "Wrong!", Toast.LENGTH_SHORT).show();
        CauHoi++;
        // Example: with SizeNewList 10, the tenth answer makes CauHoi 10, so the check fails, a
        // toast shows a score such as 7/10, the answer buttons hide and browsing resumes at the
        // last question's word.
        if (CauHoi < game.SizeNewList) {
            HienThiCauHoi();
        } else {
            Toast.makeText(getBaseContext(), "Score: " + Diem + "/" + game.SizeNewList, Toast.LENGTH_LONG).show();
            for (Button bnt : bntDapAn) {
                bnt.setVisibility(View.GONE);
            }
            HienThiTuVung(ViTri);
        }
    }
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_tu_vung_moi);
        globals = (Globals) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        networkAvailable = isNetworkAvailable();

        // NhomTu must already be set; its word list is loaded into it and then copied, so
        // shuffling leaves the group's own order alone.
        globals.NhomTu.SetListTuVung(TrangNote.GetListTuVung(this, globals.App, globals.NhomTu));
        ListTuVung = new ArrayList<>(globals.NhomTu.GetListTuVung());
        if (globals.Logsetting.PlayRandom) {
            // Shuffled before the arrays are sized and downloads requested, so every later index
            // refers to the shuffled order.
            Collections.shuffle(ListTuVung);
        }
        bitmaps = new Bitmap[ListTuVung.size()];
        targets = new Target[ListTuVung.size()];
        mediaPlayers = new MediaPlayer[ListTuVung.size()];
        mStorage = FirebaseStorage.getInstance().getReference().child("appstore");

        imageButtonHinhAnh = (ImageButton) findViewById(R.id.imageButtonHinhAnh);
        txtTuVung = (TextView) findViewById(R.id.txtTuVung);
        txtPhienAm = (TextView) findViewById(R.id.txtPhienAm);
        txtChiTiet = (TextView) findViewById(R.id.txtChiTiet);
        imageButtonHinhAnh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhatAmThanh(ViTri);
            }
        });
        findViewById(R.id.bntTruoc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // These bounds keep ViTri within 0 to size - 1; the browse buttons do nothing at
                // either end.
                if (ViTri > 0) {
                    HienThiTuVung(ViTri - 1);
                }
            }
        });
        findViewById(R.id.bntSau).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ViTri < ListTuVung.size() - 1) {
                    HienThiTuVung(ViTri + 1);
                }
            }
        });
        findViewById(R.id.bntGame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BatDauGame();
            }
        });
        int[] idDapAn = {R.id.bntDapAn1, R.id.bntDapAn2, R.id.bntDapAn3, R.id.bntDapAn4};
        for (int i = 0; i < bntDapAn.length; i++) {
            bntDapAn[i] = (Button) findViewById(idDapAn[i]);
            bntDapAn[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TraLoi((TuVung) v.getTag());
                }
            });
        }

        // The list must hold at least one word, since index 0 is requested and shown here; its
        // text appears at once, while the picture and sound follow when the downloads finish.
        new LoadFirst(this).Tai();
        new LoadTuVung(this).Tai();
        HienThiTuVung(0);
    }
}
