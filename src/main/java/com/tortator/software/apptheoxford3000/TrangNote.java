/*
 * Shows the words of the current word group in a searchable list, with the saved note indexes
 * listed first, and an optional banner ad in the footer. Word groups, notes and index order live
 * in the shared Globals application object, so other screens see what this one loads. onCreate
 * picks or reorders the group, reads the notes file, builds the adapter, hooks up the search box
 * and then sets up the ad. Typing in the search box either switches group by first letter or
 * filters the current group. Pause, resume and destroy reach the ad view only after a banner
 * request went out.
 */
package com.tortator.software.apptheoxford3000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TrangNote extends AppCompatActivity implements SearchView.OnQueryTextListener{
    public AdView mAdView;
    /**
     * Set true only after loadAd was called without an exception, so it means the request was
     * sent, not that an ad arrived; it gates the lifecycle calls below.
     */
    public boolean TaiBannerThanhCong = false;
    private static final int READ_BLOCK_SIZE = 10240;
    public ListView listViewNote;
    public LinearLayout layout;
    public List<TuVung> listTuVung = new ArrayList<>();
    /**
     * Code of the group on screen; filter checks the first typed letter against it to decide
     * whether to switch groups. Starts as "a", matching the default group onCreate loads.
     */
    String currentCode = "a";
    SearchView searchView;
    ListAdaptermTuVungNote adapter;
    public StorageReference mStorage;
    public Globals globals;
    private RelativeLayout adLayout;
    private Activity activity;
    /**
     * Finds a raw resource id by field name through reflection on R.raw. Returns 0 when no such
     * field exists or it can't be read, and opening resource 0 then fails, so GetListTuVung falls
     * back to an empty list.
     */
    private static int GetIdJson(String k) {
        try {
            Field idField = R.raw.class.getField(k);
            int id;
            try {
                id = idField.getInt(null);
            } catch (IllegalAccessException e) {
                id = 0;
                e.printStackTrace();
            }
            return id;
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Reads the app-private file filename + ".txt", splits it on commas and keeps the values below
     * the current group's Size. Example: "3,12,7" with Size 10 gives [3, 7]. A null name or a
     * missing file gives an empty list.
     */
    private List<Integer> ReadTextFile(String filename) {
        List<Integer> ListIndex = new ArrayList<>();
        if (filename != null) {
            try {
                FileInputStream fileIn = openFileInput(filename + ".txt");
                InputStreamReader InputRead = new InputStreamReader(fileIn);

                char[] inputBuffer = new char[READ_BLOCK_SIZE];
                String s = "";
                int charRead;

                while ((charRead = InputRead.read(inputBuffer)) > 0) {
                    // char to string conversion
                    String readstring = String.copyValueOf(inputBuffer, 0, charRead);
                    s += readstring;
                    inputBuffer = new char[READ_BLOCK_SIZE];
                }
                if (!s.equals("")) {
                    int index;
                    String[] strArray = s.split(",");
                    // The first token that isn't a number ends parsing, and the indexes added
                    // before it are kept: "3,x,5" gives [3]. Java's split drops trailing empty
                    // strings, so "3,7," still parses fully.
                    try {
                        for(String i : strArray){
                            index = Integer.parseInt(i);
                            // Keeps indexes from an older, larger file from pointing past the
                            // group's words, which SetListTuVung() fetches by position.
                            if(index < globals.NhomTu.Size){
                                ListIndex.add(index);
                            }
                        }
                    }catch (Exception e){

                    }

                }
            } catch (IOException ignored) {

            }
        }
        return ListIndex;
    }
    private void SetActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Sizes the footer, builds a smart banner in code with id R.id.adView at the bottom centre,
     * swaps it in for any view with that id, and requests an ad. SetActivity must run first
     * because every step here uses the activity field.
     */
    private void displaySmartBannerAdsForOrientationChange() {
        try {
            setLayoutForSmartBanner();
            mAdView = new AdView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mAdView.setLayoutParams(layoutParams);
            mAdView.setId(R.id.adView);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(globals.codeAdsBanner);
            // Dropping the old view with the same id first leaves exactly one banner in the
            // footer.
            adLayout.removeView(activity.findViewById(R.id.adView));
            adLayout.addView(mAdView);
            AdRequest adRequestBanner = new AdRequest.Builder()


                    .build();

            mAdView.loadAd(adRequestBanner);
            TaiBannerThanhCong = true;
        } catch (Exception e) {
            TaiBannerThanhCong = false;
        }
    }

    /**
     * Reads a raw resource line by line and puts "\n" after every line, the last one included.
     */
    static String readText(Context context, int resourceId) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
    /**
     * Picks the footer height from the display height: under 400dp gets 32dp, 400 to 720dp gets
     * 50dp, above that 90dp, then converts it to pixels. Example at density 2.0 with a 1280px
     * height: the limits are 800px and 1440px, so the footer becomes 50dp, or 100px.
     */
    private void setLayoutForSmartBanner() {
        adLayout = (RelativeLayout) activity.findViewById(R.id.footer);
        int portraitBanner = 400;
        int landscapeBanner = 720;
        int smartBannerHeight = 32;
        int bannerHeight;
        int smartBannerHeight1 = 50;
        int smartBannerHeight2 = 90;
        int portraitBannerPixels =(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, portraitBanner, activity.getResources().getDisplayMetrics());
        int landscapeBannerPixels =(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, landscapeBanner, activity.getResources().getDisplayMetrics());
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // Height in pixels for the current orientation, so rotating the screen can change the
        // footer band.
        int originalHeight = outPoint.y ;
        if (originalHeight < portraitBannerPixels) {
            bannerHeight = smartBannerHeight;
        } else if (originalHeight >= portraitBannerPixels
                && originalHeight <= landscapeBannerPixels) {
            bannerHeight = smartBannerHeight1;
        } else {
            bannerHeight = smartBannerHeight2;
        }
        ViewGroup.LayoutParams params = adLayout.getLayoutParams();
        params.height =(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, bannerHeight, activity.getResources().getDisplayMetrics());
        adLayout.requestLayout();
    }
    /**
     * The resource name is the app code followed by the group code. The JSON array is parsed into
     * TuVung objects, and any failure gives an empty list.
     */
    public static List<TuVung> GetListTuVung(Context context, App app, NhomTu nhomTu) {
        List<TuVung> result;
        int id = GetIdJson(app.Code + nhomTu.Code);
        try {
            String json = readText(context, id);
            Gson gson = new Gson();
            result = gson.fromJson(json, new TypeToken<List<TuVung>>() {}.getType());
        } catch (Exception ignored) {
            result = new ArrayList<>();
        }
        return result;
    }
    /**
     * Rereads the notes into globals.ListNote and returns the group's words with the noted ones
     * first. It assumes the group's word list has at least Size entries, since every index below
     * Size is fetched by position.
     */
    public List<TuVung> SetListTuVung(){
        List<TuVung> listTuVungReturn = new ArrayList<>();
        globals.ListNote = ReadTextFile(globals.App.Code + globals.NhomTu.Code);
        List<Integer> listNew = TaoListIndexMoi(globals.ListNote, globals.NhomTu.Size);
        for (int integer : listNew) {
            listTuVungReturn.add(globals.NhomTu.GetListTuVung().get(integer));
        }
        return listTuVungReturn;
    }
    /**
     * Makes the first group whose code contains codeNhomTu current, loads its words from the raw
     * resource, stores them on the group and resets ListIndexTuVung to 0..n-1. Exceptions are
     * swallowed, so globals keep whatever was set before the failure.
     */
    public void SetListTuVung(String codeNhomTu){
        try {
            int Size = 0;
            for (NhomTu nhomTu : globals.App.GetListNhomTu()) {
                // A match by contains, not equals, so the order of GetListNhomTu decides which
                // group wins when several codes hold the letter.
                if (nhomTu.Code.contains(codeNhomTu)) {
                    globals.NhomTu = nhomTu;
                    Size = globals.NhomTu.Size;
                    currentCode = globals.NhomTu.Code;
                    break;
                }
            }
            uris = new Uri[Size];
            List<TuVung> listTuVungShort = GetListTuVung(this, globals.App, globals.NhomTu);
            globals.NhomTu.SetListTuVung(listTuVungShort);
            List<Integer> ListIndex = new ArrayList<>();
            for(int i = 0; i < listTuVungShort.size(); i++ ){ListIndex.add(i); }
            globals.ListIndexTuVung = ListIndex;
        }
        catch (Exception ignored) {

        }
    }
    /**
     * Points at the "appstore" folder of the default Firebase Storage bucket; every adapter built
     * here gets it.
     */
    public void SetStore(){
        mStorage = FirebaseStorage.getInstance().getReference().child("appstore");
    }
    /**
     * Returns the old indexes first in their saved order, then every other index from 0 to Size-1
     * in ascending order. Example: old [3, 1] with Size 5 gives [3, 1, 0, 2, 4]. Duplicates stay,
     * so [3, 3] gives [3, 3, 0, 1, 2, 4], and old indexes at or above Size are kept at the front.
     */
    public List<Integer> TaoListIndexMoi(List<Integer> listIndexOld, int Size){
        List<Integer> listResult = new ArrayList<>();
        for(int i = 0;i<Size;i++){listResult.add(i);}
        if(listIndexOld.size() > 0){
            List<Integer> listReturn = new ArrayList<>();
            for (int i:listIndexOld){
                listReturn.add(i);
                if( listResult.contains(i)){
                    // Integer.valueOf makes this remove the value i; remove(int) would remove the
                    // element at position i.
                    listResult.remove(Integer.valueOf(i));
                }
            }
            listReturn.addAll(listResult);
            return listReturn;
        }
        else {
            return listResult;
        }
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; all filtering happens in
        // onQueryTextChange.
        return false;
    }
    Uri[] uris ;
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query becomes "a", so clearing the box brings back the whole "a" group.
        if(newText.isEmpty() || newText == null){
            newText = "a";
        }
        filter(newText);
        return false;
    }
    /**
     * Lowercases and trims the text, then uses its first letter to pick a group. If the current
     * code lacks that letter, the matching group is loaded and shown whole, with no filtering.
     * Otherwise the current group's words are filtered by whether TE contains the full text.
     * Example: with group "a" shown, "be" switches to the group for "b" and shows all of it, then
     * "bel" filters by TE. Whitespace-only text trims to empty, charAt throws, and the list stays
     * as it was.
     */
    public void filter(String text) {
        text=text.toLowerCase().trim();
        try {
            String KT = String.valueOf(text.charAt(0));
            if(currentCode.contains(KT) == false){
                SetListTuVung(KT);
                globals.ListNote = ReadTextFile(globals.App.Code + globals.NhomTu.Code);
                listTuVung.clear();
                listTuVung = globals.NhomTu.GetListTuVung();
                adapter = new ListAdaptermTuVungNote(this, 0, listTuVung, globals.ListNote, globals.App.Code + globals.NhomTu.Code, mStorage, globals.ngonNgu.code, globals.Logsetting.PlayUs);
                listViewNote.setAdapter(adapter);
            }
            else {
                List<TuVung> tuVungList = new ArrayList<>();
                if(listTuVung.size() > 0){
                    // Filtering always starts from the full group in listTuVung, not the last
                    // result, so deleting characters widens the list again.
                    for ( TuVung tuVung : listTuVung) {
                        if (tuVung.TE.toLowerCase().contains(text)) {
                            tuVungList.add(tuVung);
                        }
                    }
                }
                adapter = new ListAdaptermTuVungNote(this, 0, tuVungList, globals.ListNote, globals.App.Code + globals.NhomTu.Code, mStorage, globals.ngonNgu.code, globals.Logsetting.PlayUs);
                listViewNote.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        catch (Exception e){

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_note);
        // The cast throws unless the application object is a Globals.
        globals = (Globals) getApplicationContext();
        // The intro screen is started with clear-task flags, and the setup below still runs in
        // this instance.
        if(globals.CheckMoApp == false){
            Intent intent = new Intent(this, TrangGioiThieuMoi.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        listTuVung = new ArrayList<>();
        // With no group chosen yet, the group matching "a" is loaded; otherwise the current group
        // is reordered with the noted words first.
        if(globals.NhomTu == null){
            SetListTuVung("a");
            listTuVung = globals.NhomTu.GetListTuVung();
        }
        else {
            listTuVung = SetListTuVung();
            currentCode = globals.NhomTu.Code;
        }
        SetStore();
        try{
            globals.ListNote = ReadTextFile(globals.App.Code + globals.NhomTu.Code);
        }
        catch (Exception e){
            globals.ListNote = new ArrayList<>();
        }
        // Noted indexes come first, then the rest in order, the same order SetListTuVung()
        // produced.
        globals.ListIndexTuVung = TaoListIndexMoi(globals.ListNote, globals.NhomTu.Size);
        listViewNote = (ListView) findViewById(R.id.listViewNote);
        adapter = new ListAdaptermTuVungNote(TrangNote.this, 0, listTuVung, globals.ListNote, globals.App.Code + globals.NhomTu.Code, mStorage, globals.ngonNgu.code, globals.Logsetting.PlayUs);

        listViewNote.setAdapter(adapter);


        Button bntBackHome = findViewById(R.id.bntBackHome);
        bntBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);

        // After the ad purchase the footer's banner view is removed and the flag stays false, so
        // the lifecycle methods leave ads alone.
        if(globals.MuaQuangCao){
            TaiBannerThanhCong = false;
            try {
                RelativeLayout relativeLayout = (RelativeLayout) (findViewById(R.id.footer));
                relativeLayout.removeView(findViewById(R.id.adView));
            }
            catch (Exception e){

            }
        }
        else {
            try {
                SetActivity(this);
                displaySmartBannerAdsForOrientationChange();
            } catch (Exception e) {
                TaiBannerThanhCong = false;
            }
        }
    }

    @Override
    public void onPause() {
        // Only a banner whose request went out is paused.
        if(TaiBannerThanhCong) {
            if (mAdView != null) {
                mAdView.pause();
            }
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // The ad view is emptied and destroyed before the activity is torn down.
        if(TaiBannerThanhCong) {
            if (mAdView != null) {
                mAdView.removeAllViews();
                mAdView.destroy();

            }
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(TaiBannerThanhCong) {
            if (mAdView != null) {
                mAdView.resume();

            }
        }

    }
}
