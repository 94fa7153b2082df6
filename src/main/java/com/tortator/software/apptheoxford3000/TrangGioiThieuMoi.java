/*
 * Start page with no layout: it loads App from a raw JSON resource, records whether ads were
 * bought, marks the app as opened, then opens the language page and finishes so Back does not
 * return to it.
 */
package com.tortator.software.apptheoxford3000;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.vending.billing.PlayBilling;
import com.google.gson.Gson;

public class TrangGioiThieuMoi extends AppCompatActivity {

    private Globals globals;

    //<editor-fold desc="ChuyenDenTrang">
    public void ChuyenDenTrangNgonNgu() {
        Intent myIntent = new Intent(TrangGioiThieuMoi.this, TrangNgonNguMoi.class);
        startActivity(myIntent);
    }
    //</editor-fold>

    //<editor-fold desc="HAM LAY">
    public App GetApp() {
        try {
            // Any failure while reading or parsing the raw JSON gives an empty App instead of a
            // crash.
            return new Gson().fromJson(TrangNote.readText(this, R.raw.app), App.class);
        } catch (Exception ignored) {
            return new App();
        }
    }
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globals = (Globals) getApplicationContext();
        globals.App = GetApp();
        globals.MuaQuangCao = PlayBilling.isPurchased(TrangMuaQuangCao.MA_SAN_PHAM);
        globals.CheckMoApp = true;
        ChuyenDenTrangNgonNgu();
        finish();
    }
}
