/*
 * Robolectric tests for the language page reached from the start page: choosing a language and
 * going on, going on with no choice, and the daily reminder alarm it schedules together with the
 * notification path that alarm drives.
 */
package com.tortator.software.apptheoxford3000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrangNgonNguMoiTest {
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();

    /**
     * Checks the start page's side effects before following its intent: it finished, set
     * CheckMoApp, loaded three word groups from the bundled data and started TrangNgonNguMoi.
     */
    private TrangNgonNguMoi MoTrangNgonNgu() {
        TrangGioiThieuMoi start = Robolectric.buildActivity(TrangGioiThieuMoi.class).setup().get();
        assertTrue(start.isFinishing());
        assertTrue(globals.CheckMoApp);
        assertEquals(3, globals.App.GetListNhomTu().size());
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(TrangNgonNguMoi.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TrangNgonNguMoi.class, intent).setup().get();
    }

    @Test
    public void ChonNgonNguRoiTiepTucDenTrangNhomTu() {
        TrangNgonNguMoi trang = MoTrangNgonNgu();
        ListView list = trang.findViewById(R.id.listViewNgonNgu);
        // Row 1 is built directly from the adapter; French shows its native name with the English
        // name in parentheses.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Français", ((TextView) row.findViewById(R.id.txtTenChuan)).getText().toString());
        assertEquals("(French)", ((TextView) row.findViewById(R.id.txtNameEn)).getText().toString());

        // The selection is checked through its toast; after the continue button the code fr is in
        // globals.ngonNgu and the word-group page has been started.
        list.performItemClick(row, 1, 1);
        assertEquals("Français", ShadowToast.getTextOfLatestToast());
        trang.findViewById(R.id.imageButtonTrangNgonNgu).performClick();
        assertEquals("fr", globals.ngonNgu.code);
        assertEquals(TrangNhomTuVungNew.class.getName(),
                shadowOf(trang).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void TiepTucKhiChuaChonNgonNguBaoLoi() {
        TrangNgonNguMoi trang = MoTrangNgonNgu();
        // With no selection the continue button shows Error and starts nothing.
        trang.findViewById(R.id.imageButtonTrangNgonNgu).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trang).getNextStartedActivity());
    }

    @Test
    public void NhacNhoLucBayGioMoiNgay() {
        MoTrangNgonNgu();
        Context context = globals;
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Opening the language page is enough to schedule the alarm; its trigger time, read in the
        // default time zone, must fall at 07:00 and repeat every day.
        Calendar lucBao = Calendar.getInstance();
        lucBao.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, lucBao.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, lucBao.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm goes off: the receiver starts the service, which posts the notification.
        new NotificationEventReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        Intent service = shadowOf(globals).getNextStartedService();
        // onHandleIntent is called directly because creating the service does not deliver the
        // intent to it.
        Robolectric.buildService(NotificationIntentService.class, service).create().get().onHandleIntent(service);
        // The first posted notification is the reminder; tapping it reopens the start page.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Tap to Learn English Vocabulary", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TrangGioiThieuMoi.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Dismissing it goes back through the receiver to the service.
        new NotificationEventReceiver().onReceive(context, shadowOf(notification.deleteIntent).getSavedIntent());
        assertEquals("ACTION_DELETE", shadowOf(globals).getNextStartedService().getAction());
    }
}
