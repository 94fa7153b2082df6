/*
 * Entry screen for the chat room: it reads a name, refuses an empty one with a toast, and
 * otherwise opens TrangChatRome with the name as an intent extra.
 */
package com.tortator.software.apptheoxford3000;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class TrangChuChatRoom extends AppCompatActivity {

    //<editor-fold desc="ChuyenDenTrang">
    public void ChuyenDenTrangChatRome(String ten) {
        Intent myIntent = new Intent(TrangChuChatRoom.this, TrangChatRome.class);
        // TrangChatRome reads the name back from this same key and uses it as the message sender.
        myIntent.putExtra(TrangChatRome.TEN_NGUOI_DUNG, ten);
        startActivity(myIntent);
    }
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_chu_chat_room);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        final EditText editTextTen = (EditText) findViewById(R.id.editTextTen);
        Button bntVaoPhong = (Button) findViewById(R.id.bntVaoPhong);
        bntVaoPhong.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty; "  An " goes on as "An".
                String ten = editTextTen.getText().toString().trim();
                if (ten.equals("")) {
                    // Nothing is started in this case, so the user stays here to type again.
                    Toast.makeText(getBaseContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    ChuyenDenTrangChatRome(ten);
                }
            }
        });
    }
}
