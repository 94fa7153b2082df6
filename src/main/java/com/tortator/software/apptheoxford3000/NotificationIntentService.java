/*
 * An IntentService that handles intents one at a time on a worker thread. ACTION_START posts a
 * fixed motivational notification that opens TrangGioiThieuMoi when tapped and reports dismissal
 * through NotificationEventReceiver's delete intent. ACTION_DELETE goes to
 * processDeleteNotification. Every intent ends by releasing the wake lock taken by
 * NotificationEventReceiver.
 */
package com.tortator.software.apptheoxford3000;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class NotificationIntentService  extends IntentService
{
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_DELETE = "ACTION_DELETE";

    /**
     * A fixed id means each new post replaces the previous notification rather than stacking.
     */
    private static  final  int NOTIFICATION_ID = 1;
    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        return intent;
    }
    public NotificationIntentService() {
        // The name is used for the service's worker thread.
        super(NotificationIntentService.class.getSimpleName());
    }

    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_DELETE);
        return intent;
    }
    private void processDeleteNotification(Intent intent) {
    }
    private void processStartNotification() {
        // In expanded form, InboxStyle shows the big title and the four lines below; collapsed, it
        // shows the content title and text.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        String[] events = new String[4];
        events[0] = "If you can't fly then run,";
        events[1] = "if you can't run then walk,";
        events[2] = "if you can't walk then crawl,";
        events[3] = "but whatever you do you have to keep moving forward.";

        // Sets a title for the Inbox in expanded layout
        inboxStyle.setBigContentTitle("Before giving up remember why you started");
        for (int i=0; i < events.length; i++){
            inboxStyle.addLine(events[i]);
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);

        Bitmap remote_picture = BitmapFactory.decodeResource(getResources(), R.drawable.ldpi);

        // Auto-cancel removes the notification when tapped. Maximum priority and public visibility
        // let it show prominently and on the lock screen.
        nb.setContentTitle("Tap to Learn English Vocabulary")
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setColor(getResources().getColor(R.color.maunenXanh))
                .setContentText("Learn English Quickly and Easily!")
                .setSmallIcon(R.drawable.ldpi)
                .setLargeIcon(remote_picture)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // Content Intent to launch an Activity
        Intent resultIntent = new Intent(this, TrangGioiThieuMoi.class);
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP brings an existing TrangGioiThieuMoi forward instead of stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(resultPendingIntent);


        // Dismissing the notification sends ACTION_DELETE_NOTIFICATION to
        // NotificationEventReceiver, which forwards it here as ACTION_DELETE.
        nb.setDeleteIntent(NotificationEventReceiver.getDeleteIntent(this));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, nb.build());
        }
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(NotificationIntentService.class.getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            // An action can match at most one of these checks.
            if (ACTION_START.equals(action)) {
                processStartNotification();
            }
            if (ACTION_DELETE.equals(action)) {
                processDeleteNotification(intent);
            }
        } finally {

            // This runs in finally, so the wake lock is released even if building the notification
            // throws.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
