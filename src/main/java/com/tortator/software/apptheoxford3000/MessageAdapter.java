/*
 * Shows up to the last 100 chat messages from a Firebase database reference. Each row uses a
 * right-side layout when the sender matches TrangChatRome's logged-in user name, and a left-side
 * layout otherwise. getView picks the layout and then calls populateView to fill the text, sender
 * and time.
 */
package com.tortator.software.apptheoxford3000;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.DatabaseReference;

public class MessageAdapter extends FirebaseListAdapter<ChatMessage> {
    private TrangChatRome activity;
    public MessageAdapter(TrangChatRome activity, Class<ChatMessage> modelClass, int modelLayout, DatabaseReference ref) {
        // limitToLast(100) restricts the adapter to the newest 100 children of ref.
        super(activity, modelClass, modelLayout, ref.limitToLast(100));
        this.activity = activity;
    }

    @Override
    protected void populateView(View v, ChatMessage model, int position) {
        // Get references to the views of the message row
        try {
            TextView messageText = (TextView) v.findViewById(R.id.message_text);
            TextView messageUser = (TextView) v.findViewById(R.id.message_user);
            TextView messageTime = (TextView) v.findViewById(R.id.message_time);

            // Set their text
            messageText.setText(model.getMessageText());
            messageUser.setText(model.getMessageUser());

            // Format the date before showing it

            messageTime.setText(DateFormat.format("HH:mm",
                    model.getMessageTime()));
        }
        catch (Exception ex){}
    }

    /**
     * Two view types alternate by position parity: even positions are type 0 and odd positions are
     * type 1. getViewTypeCount must return 2 to match.
     */
    @Override
    public int getItemViewType(int position) {
        return position%2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every path inflates a fresh view and never reuses the view passed in. If the item or its
     * sender is null, the exception path chooses the left layout and fills it with the item
     * fetched so far or an empty ChatMessage.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tempView = view;
        ChatMessage model = new ChatMessage();
        try {
            model = getItem(position);
            if (model.getMessageUser().equals(activity.getLoggedInUserName())) {
                tempView = activity.getLayoutInflater().inflate(R.layout.activity_dong_ben_phai, parent, false);
            } else {
                tempView = activity.getLayoutInflater().inflate(R.layout.activity_dong_ben_trai, parent, false);
            }
        }
        catch (Exception ex){
            tempView = activity.getLayoutInflater().inflate(R.layout.activity_dong_ben_trai, parent, false);
        }


// set value into textview
        populateView(tempView, model, position);
        return (tempView);
    }
}
