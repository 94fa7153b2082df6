/*
 * Ad-removal purchase screen: its button asks PlayBilling to buy the product and, on success, sets
 * the shared MuaQuangCao flag and closes.
 */
package com.tortator.software.apptheoxford3000;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.PlayBilling;

public class TrangMuaQuangCao extends AppCompatActivity {

    /**
     * Product id shared with TrangGioiThieuMoi, which checks it at start-up to restore the
     * purchase flag.
     */
    public static final String MA_SAN_PHAM = "remove_ads";
    private Globals globals;

    //<editor-fold desc="HAM XU LY">
    public void MuaQuangCao() {
        if (PlayBilling.purchase(MA_SAN_PHAM)) {
            // Other pages read this flag to hide ads; on failure the page stays open so the user
            // can try again.
            globals.MuaQuangCao = true;
            Toast.makeText(getBaseContext(), "Thank you! The ads are removed.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(getBaseContext(), "The purchase did not go through", Toast.LENGTH_SHORT).show();
        }
    }
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_mua_quang_cao);
        // Set before the button listener exists, so MuaQuangCao never sees it null.
        globals = (Globals) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Button bntMua = (Button) findViewById(R.id.bntMua);
        bntMua.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MuaQuangCao();
            }
        });
    }
}
