/*
 * Home screen that shows vocabulary groups in a grid, with buttons for choosing the language, a
 * settings dialog, sharing, rating, buying ad removal, a chat room and notes. onCreate reads and
 * writes fields on the shared Globals application object and sends the user to the intro screen
 * when Globals.CheckMoApp is false. It then fills the grid from globals.App.GetListNhomTu(), and
 * tapping a cell stores that group in Globals before opening the vocabulary screen. Settings are
 * read from the private file LogFile.txt through GetTextFile and GetLogSetting, once at the end of
 * onCreate and again on each press of the settings button. Back must be pressed twice within two
 * seconds to leave.
 */
package com.tortator.software.apptheoxford3000;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TrangNhomTuVungNew extends AppCompatActivity {

    private Globals globals;
    public boolean LoadLaiLogFile = false;
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Number of chars requested per read in GetTextFile.
     */
    private static final short READ_BLOCK_SIZE = 1024;

    //<editor-fold desc="HAM XU LY">
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // On Lollipop and later the store page opens as a new document, and earlier versions use
        // the deprecated reset flag instead. In both cases NO_HISTORY keeps the store page out of
        // the back stack once the user leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }
    //</editor-fold>

    //<editor-fold desc="ChuyenDenTrang">
    public void ChuyenDenTrangChatRom() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangChuChatRoom.class);
        startActivity(myIntent);
    }

    public void ChuyenDenTrangGioiThieuMoi() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangGioiThieuMoi.class);
        // Clearing the task makes the intro screen the only activity, so Back cannot return to
        // this screen from there.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }

    public void ChuyenDenTrangListNote() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangNote.class);
        startActivity(myIntent);
    }

    public void ChuyenDenTrangMuaQuangCao() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangMuaQuangCao.class);
        startActivity(myIntent);
    }

    public void ChuyenDenTrangNgonNgu() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangNgonNguMoi.class);
        startActivity(myIntent);
    }

    public void ChuyenDenTrangTuVung() {
        Intent myIntent = new Intent(TrangNhomTuVungNew.this, TrangTuVungMoi.class);
        // If a TrangTuVungMoi is already in this task, the activities above it are cleared instead
        // of another copy being stacked on top.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }
    //</editor-fold>

    //<editor-fold desc="HAM LAY">
    public LogSetting GetLogSetting() {
        // Starts from the default LogSetting and replaces it only when the file text is non-empty,
        // so a missing or empty LogFile.txt yields defaults.
        LogSetting logsetting = new LogSetting();
        String strsetting = GetTextFile("LogFile");
        if (!strsetting.equals("")) {
            logsetting = new LogSetting(strsetting);
        }
        return logsetting;
    }

    public String GetTextFile(String namefile) {
        String strngonngu = "";

        try {
            // The ".txt" suffix is added here, so GetTextFile("LogFile") reads LogFile.txt.
            FileInputStream fIn = openFileInput(namefile + ".txt");
            InputStreamReader isr = new InputStreamReader(fIn);
            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            int charRead;
            String readstring = "";
            // Each read replaces readstring, so only the text from the last read survives. A
            // 300-char file normally arrives in one read of 300, below the 1024 block size.
            while ((charRead = isr.read(inputBuffer)) > 0) {
                //---convert the chars to a String---
                readstring = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[READ_BLOCK_SIZE];
            }
            strngonngu = readstring;

        } catch (Exception ignored) {

        }
        // Any failure, including a missing file, yields "".
        return strngonngu;
    }
    //</editor-fold>

    public void Rate() {
        try {
            Intent intent = rateIntentForUrl("market://details");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(intent);
        }
    }

    public void Share() {
        try {
            // The language name comes from the tenngonngu string resource. Any exception while
            // building or starting the share chooser is swallowed, so the button then does
            // nothing.
            String ngonngu = getResources().getString(R.string.tenngonngu);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String sAux = "";
            sAux += "Free Mobile Apps to Help You Learn " + ngonngu + " Faster!\n\n";
            sAux += getString(R.string.link_app);
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception ignored) {
        }
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when there is an active network and it reports connected. With no
        // active network getActiveNetworkInfo gives null, so the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set falls through to the default Back handling,
        // which finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The flag is reset after 2000 ms, so presses more than two seconds apart each only show
        // the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_nhom_tu_vung_new);
        // Get the application context
        globals = (Globals) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        LoadLaiLogFile = true;
        globals.DaClickVaoChuDe = false;

        // When CheckMoApp is false the intro screen replaces the task, but the rest of onCreate
        // still runs and sets up this screen.
        if (!globals.CheckMoApp) {
            ChuyenDenTrangGioiThieuMoi();
        }
        globals.setCheckLearm(false);

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }

        ImageButton imgedit = (ImageButton) this.findViewById(R.id.bntChonNgonNgu);
        imgedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The language screen opens only while a network connection is available.
                boolean request = isNetworkAvailable();
                if (request) {
                    ChuyenDenTrangNgonNgu();
                } else {
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton logfile = (ImageButton) this.findViewById(R.id.imgSetting);
        logfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Settings are reloaded from the file on every tap, so the dialog shows the latest
                // saved values. Errors from the dialog become an "Error" toast.
                globals.Logsetting = GetLogSetting();
                try {
                    new ViewDialogLogFile(TrangNhomTuVungNew.this).showDialog(TrangNhomTuVungNew.this, globals.Logsetting);
                } catch (Exception ignored) {
                    Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton imgShare = (ImageButton) this.findViewById(R.id.imgbntShare);
        imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Share();
            }
        });

        ImageButton Rate = (ImageButton) this.findViewById(R.id.imgbntRate);
        Rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Rate();
            }
        });

        ImageButton imgmuaqc = (ImageButton) this.findViewById(R.id.imageButtonMuaQuangCao);
        imgmuaqc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChuyenDenTrangMuaQuangCao();
            }
        });

        boolean MuaQuangCaoChua = globals.MuaQuangCao;
        // After ad removal has been bought, the purchase button is disabled so it can't be opened
        // again.
        if (MuaQuangCaoChua) {
            imgmuaqc.setEnabled(false);
        }

        Button btn = (Button) this.findViewById(R.id.bntBackHome);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the chat room is gated on connectivity in the same way and shows the
                // same message.
                boolean request = isNetworkAvailable();
                if (request) {
                    ChuyenDenTrangChatRom();
                } else {
                    Toast.makeText(getBaseContext(), "Must connect to the network to change the language!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn = (Button) this.findViewById(R.id.bntSearch);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChuyenDenTrangListNote();
            }
        });

        GridView grid = (GridView) findViewById(R.id.gridview);
        // The click handler uses the grid position as an index into a fresh GetListNhomTu() call,
        // so that call must return items in the same order the adapter received.
        grid.setAdapter(new MyAdapter(TrangNhomTuVungNew.this, globals.App.GetListNhomTu()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                globals.NhomTu = globals.App.GetListNhomTu().get(position);
                ChuyenDenTrangTuVung();
            }
        });

        // Loads settings into Globals when the screen is created, before any button is pressed.
        globals.Logsetting = GetLogSetting();
    }
}
