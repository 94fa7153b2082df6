package com.tortator.software.apptheoxford3000;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;

class TrangTuVungMoiLoadFirstClosure4 implements OnSuccessListener<Uri> {
    final TrangTuVungMoi.LoadFirst loadFirst;
    final int index;

    @Override
    public void onSuccess(Uri uri) {
        try {
            loadFirst.outer.mediaPlayers[index] = new MediaPlayer();
            loadFirst.outer.mediaPlayers[index].setAudioStreamType(AudioManager.STREAM_MUSIC);
            loadFirst.outer.mediaPlayers[index].setDataSource(String.valueOf(uri));
            loadFirst.outer.mediaPlayers[index].prepareAsync();
            loadFirst.outer.mediaPlayers[index].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(index == 0){
                        try {
                            loadFirst.outer.mediaPlayers[index].start();
                        }
                        catch (Exception e){

                        }
                    }
                }
            });
        } catch (IOException e) {
            loadFirst.outer.networkAvailable = loadFirst.outer.isNetworkAvailable();
        }
    }

    TrangTuVungMoiLoadFirstClosure4(TrangTuVungMoi.LoadFirst thisNameLoadFirst, int i) {
        loadFirst = thisNameLoadFirst;
        index = i;
    }
}
