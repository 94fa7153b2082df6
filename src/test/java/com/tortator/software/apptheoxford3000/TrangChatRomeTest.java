/*
 * Robolectric tests for the chat screens: the name check on TrangChuChatRoom, delivery of messages
 * between two open rooms, which side each row is aligned to, and that empty input is not sent.
 */
package com.tortator.software.apptheoxford3000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrangChatRomeTest {
    private static TrangChatRome VaoPhong(String ten) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrangChatRome.class)
                .putExtra(TrangChatRome.TEN_NGUOI_DUNG, ten);
        TrangChatRome phong = Robolectric.buildActivity(TrangChatRome.class, intent).setup().get();
        // Idling the main looper runs any callbacks queued on the main thread, so the adapter is
        // up to date before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return phong;
    }

    private static void Gui(TrangChatRome phong, String tin) {
        ((EditText) phong.findViewById(R.id.input)).setText(tin);
        phong.findViewById(R.id.bntGui).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String Chu(View dong, int id) {
        return ((TextView) dong.findViewById(id)).getText().toString();
    }

    private static int BenNao(View dong) {
        // Masking keeps only the horizontal gravity bits, so a row laid out with
        // RIGHT|CENTER_VERTICAL still equals Gravity.RIGHT.
        return ((LinearLayout) dong).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void TenRongThiOLaiCoTenThiVaoPhong() {
        TrangChuChatRoom trang = Robolectric.buildActivity(TrangChuChatRoom.class).setup().get();
        trang.findViewById(R.id.bntVaoPhong).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trang).getNextStartedActivity());

        ((EditText) trang.findViewById(R.id.editTextTen)).setText("An");
        trang.findViewById(R.id.bntVaoPhong).performClick();
        Intent intent = shadowOf(trang).getNextStartedActivity();
        // Building the chat room from the captured intent proves the typed name reaches
        // getLoggedInUserName.
        assertEquals("An", Robolectric.buildActivity(TrangChatRome.class, intent).setup().get().getLoggedInUserName());
    }

    @Test
    public void TinCuaMinhBenPhaiCuaNguoiKhacBenTrai() {
        TrangChatRome an = VaoPhong("An");
        TrangChatRome binh = VaoPhong("Binh");
        // Counts are taken relative to truoc because the shared chatroom node may already hold
        // messages.
        int truoc = an.adapter.getCount();
        Gui(an, "Hello");
        Gui(binh, "Hi An");
        assertEquals("", ((EditText) an.findViewById(R.id.input)).getText().toString());
        // Both rooms see both messages, so they share one chatroom node.
        assertEquals(truoc + 2, an.adapter.getCount());
        assertEquals(truoc + 2, binh.adapter.getCount());

        View tinAn = an.adapter.getView(truoc, null, null);
        assertEquals("Hello", Chu(tinAn, R.id.message_text));
        assertEquals("An", Chu(tinAn, R.id.message_user));
        // The time shows as two digits, a colon and two digits, such as 09:05.
        assertTrue(Chu(tinAn, R.id.message_time).matches("\\d\\d:\\d\\d"));
        // A room shows its own user's message on the right and others' messages on the left;
        // Binh's room sees An's message on the left.
        assertEquals(Gravity.RIGHT, BenNao(tinAn));
        View tinBinh = an.adapter.getView(truoc + 1, null, null);
        assertEquals("Hi An", Chu(tinBinh, R.id.message_text));
        assertEquals(Gravity.LEFT, BenNao(tinBinh));
        assertEquals(Gravity.LEFT, BenNao(binh.adapter.getView(truoc, null, null)));
    }

    @Test
    public void TinRongKhongGui() {
        TrangChatRome an = VaoPhong("An");
        int truoc = an.adapter.getCount();
        // Gui still clicks send; the count staying at truoc shows that the empty check in the
        // click handler holds.
        Gui(an, "");
        assertEquals(truoc, an.adapter.getCount());
    }
}
