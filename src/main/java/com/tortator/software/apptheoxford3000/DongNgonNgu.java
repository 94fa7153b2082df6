/*
 * An activity that only inflates activity_dong_ngon_ngu; ListAdapterNgonNgu also inflates this
 * layout as the row for each language.
 */
package com.tortator.software.apptheoxford3000;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DongNgonNgu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_ngon_ngu);
    }
}
