/*
 * Lets the user pick a language from a list parsed from a raw JSON resource, saves the chosen
 * language's code to the private file ngonngu.txt, and moves on to the vocabulary-group screen
 * only when a saved code can be read back. onCreate loads ListNgonNgu once, and both the list's
 * row-click handler and the continue button work from that same list. The saved file passes the
 * choice between the two handlers: a row tap writes the code, and the button reads it back, looks
 * it up in ListNgonNgu and stores the match in the shared Globals before navigating.
 */
package com.tortator.software.apptheoxford3000;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrangNgonNguMoi extends AppCompatActivity {

    private Globals globals;
    public List<NgonNgu> ListNgonNgu;

    /**
     * Number of chars requested per read in GetTextNgonNgu.
     */
    private static final short READ_BLOCK_SIZE = 100;


    //<editor-fold desc="HAM XU LY">
    private static String readText(Context context, int id) throws IOException {
        StringBuilder result = new StringBuilder();

        InputStream is = context.getResources().openRawResource(id);

        // Each line is appended with a trailing "\n", so two lines "a" and "b" come back as
        // "a\nb\n" and an empty resource gives "".
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String read = br.readLine();

        while (read != null) {
            result.append(read);
            result.append("\n");
            read = br.readLine();
        }

        return result.toString();
    }
    //</editor-fold>


    //<editor-fold desc="ChuyenDenTrang">
    public void ChuyenDenTrangListApp() {
        Intent myIntent = new Intent(TrangNgonNguMoi.this, TrangNhomTuVungNew.class);
        // Clearing the task leaves the vocabulary-group screen as the only activity, so pressing
        // Back there does not return to this screen.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }
    //</editor-fold>

    //<editor-fold desc="HAM LAY">

    public List<NgonNgu> GetListNgonNgu() {
        List<NgonNgu> list = new ArrayList<NgonNgu>();
        try {
            // If the resource can't be read or parsed, or any entry lacks one of the five keys,
            // the exception is swallowed and the entries added before the failure are returned, so
            // the list may be empty.
            String jsonLocation = readText(this, R.raw.ngonngu);
            JSONArray jsonarray = new JSONArray(jsonLocation);
            for (int i = 0; i < jsonarray.length(); i++) {
                NgonNgu ngonngu = new NgonNgu();
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                ngonngu.code = jsonobject.getString("code");
                ngonngu.name = jsonobject.getString("name");
                ngonngu.mesg1 = jsonobject.getString("mesg1");
                ngonngu.mesg2 = jsonobject.getString("mesg2");
                ngonngu.tenchuan = jsonobject.getString("tenchuan");
                list.add(ngonngu);
            }
        } catch (Exception ignored) {
        }

        return list;
    }

    /**
     * Linear, case-sensitive search that returns the first entry whose code matches, or null when
     * none does.
     */
    public NgonNgu GetNgonNgu(String code, List<NgonNgu> ListngonNgu) {
        NgonNgu result = null;
        for (NgonNgu ngonngu : ListngonNgu) {
            if (ngonngu.code.equals(code)) {
                result = ngonngu;
                break;
            }
        }
        return result;
    }

    public String GetTextNgonNgu() {
        String strngonngu = "";
        try {

            FileInputStream fIn = openFileInput("ngonngu.txt");
            InputStreamReader isr = new InputStreamReader(fIn);
            char[] inputBuffer = new char[READ_BLOCK_SIZE];
            int charRead;
            String readstring = "";
            // Each pass replaces readstring rather than appending, so only the text from the last
            // read is kept. A short code, e.g. 5 chars, comes back in one read of 5.
            while ((charRead = isr.read(inputBuffer)) > 0) {
                readstring = String.copyValueOf(inputBuffer, 0, charRead);
                inputBuffer = new char[READ_BLOCK_SIZE];
            }
            // A missing file throws FileNotFoundException, an IOException, so the method returns
            // "" before anything is saved.
            strngonngu = readstring;

        } catch (IOException ignored) {

        }
        return strngonngu;
    }

    public Boolean WriteNgonNgu(NgonNgu ngonngu) {
        Boolean result = true;
        try {

            // MODE_PRIVATE truncates the file, so it holds only the most recently chosen code. Any
            // exception makes the method return false, which the row click shows as an "Error"
            // toast.
            FileOutputStream fout = openFileOutput("ngonngu.txt", MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fout);
            out.write(ngonngu.code);
            out.flush();
            out.close();

        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_ngon_ngu_moi);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        this.globals = (Globals) getApplicationContext();
        this.globals.setNhacNho(true);

        ListNgonNgu = GetListNgonNgu();

        try {
            // Alarm setup failures are ignored so the screen still opens.
            NotificationEventReceiver.setupAlarm(getApplicationContext());
        } catch (Exception ignored) {
        }

        final ListView listview = (ListView) this.findViewById(R.id.listViewNgonNgu);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position is used directly as an index into ListNgonNgu because the
                // adapter below is built from that same list.
                NgonNgu ngonngu = ListNgonNgu.get(position);
                Boolean check = WriteNgonNgu(ngonngu);
                Toast toast;
                if (check) {
                    toast = Toast.makeText(getBaseContext(), ngonngu.tenchuan, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        try {
            ListAdapter listAdapter = new ListAdapterNgonNgu(TrangNgonNguMoi.this, R.layout.activity_dong_ngon_ngu, ListNgonNgu);
            listview.setAdapter(listAdapter);
        } catch (Exception ignored) {
            Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        ImageButton imagButton = (ImageButton) this.findViewById(R.id.imageButtonTrangNgonNgu);
        imagButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Continue only if a language has been saved
                String strngonngu = GetTextNgonNgu();
                // An empty list from a failed parse blocks navigation even if a code was saved
                // earlier. A saved code that matches no entry makes GetNgonNgu return null, and
                // that null is still stored in globals.ngonNgu.
                if (!strngonngu.equals("") && ListNgonNgu.size() > 0) {
                    globals.ngonNgu = GetNgonNgu(strngonngu, ListNgonNgu);
                    ChuyenDenTrangListApp();
                } else {
                    Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
