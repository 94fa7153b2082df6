/*
 * Schedules a daily wake-up alarm for the next 07:00 local time that broadcasts
 * ACTION_START_NOTIFICATION_SERVICE back to this receiver. onReceive turns that action, or the
 * delete action from a dismissed notification, into a NotificationIntentService intent. It starts
 * the service with a wake lock held, which the service releases when done.
 */
package com.tortator.software.apptheoxford3000;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final int NOTIFICATIONS_INTERVAL_IN_HOURS = 1;

    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";
    private static final String ACTION_DELETE_NOTIFICATION ="ACTION_DELETE_NOTIFICATION";
    /**
     * Built for notifications' delete intent. Its action differs from the start intent, so the two
     * PendingIntents stay distinct even though both use request code 0.
     */
    public static PendingIntent getDeleteIntent(Context context) {

        Intent intent= new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        return PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so repeated calls yield the same alarm
     * target.
     */
    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * The trigger is today at 07:00:00.000 unless that has passed, then the same time tomorrow. At
     * 06:30 it is today's 07:00; at 09:15 it is tomorrow's 07:00. At exactly 07:00:00.000 it stays
     * today, since the comparison is strict.
     */
    private static long getTriggerAt(Date now){

        Calendar calendario = new GregorianCalendar( );
        calendario.setTimeInMillis(System.currentTimeMillis());

        calendario.set(Calendar.HOUR_OF_DAY, 7);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);

        if (System.currentTimeMillis() > calendario.getTimeInMillis()) calendario.setTimeInMillis(calendario.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        // advance 1 day
        return calendario.getTimeInMillis();
    }
    public static void setupAlarm(Context context){


        AlarmManager alarmManager = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getStartPendingIntent(context);
        if (alarmManager != null)
        {
            // RTC_WAKEUP wakes the device at wall-clock time. Setting an alarm with a matching
            // PendingIntent replaces any earlier one, so repeated setup keeps a single daily
            // alarm.
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP, getTriggerAt(new Date()),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }



    @Override
    public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                Intent serviceIntent = null;
                if (ACTION_START_NOTIFICATION_SERVICE.equals(action)){
                    Log.i(getClass().getSimpleName(), "onReceive from alarm, starting notification service");
                    serviceIntent = NotificationIntentService
                            .createIntentStartNotificationService(context);
                }
                else if (ACTION_DELETE_NOTIFICATION.equals(action)){
                    Log.i(getClass().getSimpleName(), "onReceive delete notification action, starting notification service to handle delete");
                    serviceIntent = NotificationIntentService.createIntentDeleteNotification(context);

                }
                // Unknown or null actions start nothing. startWakefulService holds a wake lock
                // until the service calls completeWakefulIntent.
                if (serviceIntent != null)
                {    startWakefulService(context, serviceIntent);
                }
            }
        catch (Exception ex){
                // Errors while handling the broadcast are only logged, so onReceive never throws.
                Log.i("Message", "Error");
        }
    }
}
