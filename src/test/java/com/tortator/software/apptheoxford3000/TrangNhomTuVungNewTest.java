/*
 * Robolectric tests of the word-group screen TrangNhomTuVungNew: the group grid and its images,
 * the settings dialog and its saved file, the share and rate intents, the buttons that need the
 * network, the note and ad-purchase buttons, and exit on a double back press. Before each test,
 * MoTrangNhomTu builds a fresh screen, and the Globals application carries the chosen group and
 * settings between screens. TrangMoTiep reads the class of the next started activity and takes it
 * off the queue, so a later call sees the one after it. The other test classes reuse ChoDen to
 * wait for images that load off the main thread.
 */
package com.tortator.software.apptheoxford3000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrangNhomTuVungNewTest {
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    private TrangNhomTuVungNew trang;

    /** Lets Picasso's threads and their delayed messages reach the main thread, for up to five seconds. */
    static void ChoDen(BooleanSupplier dieuKien) throws InterruptedException {
        // The loop stops as soon as the condition holds. It never fails by itself: when time runs
        // out it just ends, so each caller asserts the condition again afterwards. The real sleep
        // gives background threads time to work, and idleFor moves the main looper's clock so
        // their posted messages run.
        for (int i = 0; i < 100 && !dieuKien.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void MoTrangNhomTu() {
        // The start screen TrangGioiThieuMoi runs first. The intent it starts is taken off the
        // queue here, so the checks in each test see only what the group screen starts.
        shadowOf(Robolectric.buildActivity(TrangGioiThieuMoi.class).setup().get()).getNextStartedActivity();
        trang = Robolectric.buildActivity(TrangNhomTuVungNew.class).setup().get();
    }

    private String TrangMoTiep() {
        Intent intent = shadowOf(trang).getNextStartedActivity();
        // Gives null when nothing was started, which MatMangThiBaoVaOLai relies on.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void NhomTuCoHinhVaMoTrangTuVung() throws Exception {
        GridView grid = trang.findViewById(R.id.gridview);
        // The grid holds three groups. Position 1 is labelled "B".
        assertEquals(3, grid.getAdapter().getCount());
        View o = grid.getAdapter().getView(1, null, grid);
        ImageView picture = o.findViewById(R.id.picture);
        // The picture arrives asynchronously, so the test waits for it before asserting.
        ChoDen(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        assertEquals("B", ((TextView) o.findViewById(R.id.txtTenNhom)).getText().toString());

        // Clicking position 1 must store group code "b" in globals.NhomTu and open TrangTuVungMoi.
        grid.performItemClick(o, 1, 1);
        assertEquals("b", globals.NhomTu.Code);
        assertEquals(TrangTuVungMoi.class.getName(), TrangMoTiep());
    }

    @Test
    public void CaiDatDuocLuuVaMoLaiDung() throws Exception {
        trang.findViewById(R.id.imgSetting).performClick();
        CheckBox random = ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxRandom);
        // Random order starts out checked.
        assertTrue(random.isChecked());
        random.setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.bntOK).performClick();
        assertFalse(globals.Logsetting.PlayRandom);
        // Saving with random unchecked must clear globals.Logsetting.PlayRandom and write the line
        // "011" to LogFile.txt.
        assertEquals("011", new BufferedReader(new InputStreamReader(trang.openFileInput("LogFile.txt"))).readLine());

        // Reopening the dialog must show the saved state: random off, sound still on.
        trang.findViewById(R.id.imgSetting).performClick();
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxRandom)).isChecked());
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxSound)).isChecked());
    }

    @Test
    public void ChiaSeVaDanhGia() {
        trang.findViewById(R.id.imgbntShare).performClick();
        Intent chooser = shadowOf(trang).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, whose text ends with the app link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(trang.getString(R.string.link_app)));

        trang.findViewById(R.id.imgbntRate).performClick();
        assertEquals("market://details?id=com.tortator.software.apptheoxford3000",
                shadowOf(trang).getNextStartedActivity().getDataString());
    }

    @Test
    public void CoMangThiDoiNgonNguVaVaoChatRoom() {
        // Robolectric reports an active network by default, so both buttons navigate here.
        trang.findViewById(R.id.bntChonNgonNgu).performClick();
        assertEquals(TrangNgonNguMoi.class.getName(), TrangMoTiep());
        trang.findViewById(R.id.bntBackHome).performClick();
        assertEquals(TrangChuChatRoom.class.getName(), TrangMoTiep());
    }

    @Test
    public void MatMangThiBaoVaOLai() {
        // A null active network counts as offline.
        shadowOf((ConnectivityManager) trang.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        trang.findViewById(R.id.bntChonNgonNgu).performClick();
        trang.findViewById(R.id.bntBackHome).performClick();
        // Both clicks must show a toast instead of starting a screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Must connect to the network to change the language!", ShadowToast.getTextOfLatestToast());
        assertNull(TrangMoTiep());
    }

    @Test
    public void GhiChuVaMuaQuangCao() {
        // bntSearch opens TrangNote, not a search screen.
        trang.findViewById(R.id.bntSearch).performClick();
        assertEquals(TrangNote.class.getName(), TrangMoTiep());
        assertTrue(trang.findViewById(R.id.imageButtonMuaQuangCao).isEnabled());
        trang.findViewById(R.id.imageButtonMuaQuangCao).performClick();
        assertEquals(TrangMuaQuangCao.class.getName(), TrangMoTiep());
    }

    @Test
    public void BamBackHaiLanTrongHaiGiayThiThoat() {
        trang.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Moves the clock 2.1 s, past the two-second window. The next back press therefore only
        // shows the toast again, and the third, inside the new window, finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        trang.onBackPressed();
        assertFalse(trang.isFinishing());
        trang.onBackPressed();
        assertTrue(trang.isFinishing());
    }
}
