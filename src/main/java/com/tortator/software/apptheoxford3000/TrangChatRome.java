/*
 * Chat room screen: a list bound through MessageAdapter to the chatroom node of the Firebase
 * Realtime Database, and a send box that pushes a ChatMessage stamped with the name
 * TrangChuChatRoom passed in.
 */
package com.tortator.software.apptheoxford3000;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class TrangChatRome extends AppCompatActivity {

    public static final String TEN_NGUOI_DUNG = "TenNguoiDung";
    public DatabaseReference mDatabase;
    public MessageAdapter adapter;

    public String getLoggedInUserName() {
        // Null when the starting intent carries no TEN_NGUOI_DUNG extra.
        return getIntent().getStringExtra(TEN_NGUOI_DUNG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trang_chat_rome);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mDatabase = FirebaseDatabase.getInstance().getReference().child("chatroom");
        ListView listOfMessages = (ListView) findViewById(R.id.list_of_messages);
        adapter = new MessageAdapter(this, ChatMessage.class, R.layout.activity_dong_ben_trai, mDatabase);
        listOfMessages.setAdapter(adapter);

        final EditText input = (EditText) findViewById(R.id.input);
        Button bntGui = (Button) findViewById(R.id.bntGui);
        bntGui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.equals("")) {
                    // push() adds a child under a new unique, time-ordered key, so messages from
                    // several users do not overwrite each other; input made only of spaces was
                    // trimmed to empty and skipped.
                    mDatabase.push().setValue(new ChatMessage(text, getLoggedInUserName()));
                    input.setText("");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter is cleaned up before super.onDestroy, while the activity is still intact.
        adapter.cleanup();
        super.onDestroy();
    }
}
