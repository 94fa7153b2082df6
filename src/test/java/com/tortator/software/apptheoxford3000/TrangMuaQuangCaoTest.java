/*
 * Robolectric tests of the ad-removal purchase, with PlayBilling's paid state switched by
 * setPaidForTest: an unpaid attempt fails and keeps the page open, a paid one sets the flag and
 * closes the page, and the start page later restores the flag.
 */
package com.tortator.software.apptheoxford3000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrangMuaQuangCaoTest {
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    private TrangMuaQuangCao trang;

    @Before
    public void MoTrangMua() {
        // The start page runs first so that globals.App and the purchase flag are filled as they
        // would be after a normal launch.
        Robolectric.buildActivity(TrangGioiThieuMoi.class).setup();
        trang = Robolectric.buildActivity(TrangMuaQuangCao.class).setup().get();
    }

    @After
    public void DonDep() {
        // Resets the paid state so a later test does not begin as already purchased.
        PlayBilling.setPaidForTest(false);
    }

    @Test
    public void ChuaTraTienThiKhongMuaDuoc() {
        assertFalse(globals.MuaQuangCao);
        trang.findViewById(R.id.bntMua).performClick();
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
        assertFalse(globals.MuaQuangCao);
        assertFalse(trang.isFinishing());
    }

    @Test
    public void DaTraTienThiHetQuangCao() {
        PlayBilling.setPaidForTest(true);
        trang.findViewById(R.id.bntMua).performClick();
        assertTrue(globals.MuaQuangCao);
        assertTrue(trang.isFinishing());
        TrangNhomTuVungNew nhomTu = Robolectric.buildActivity(TrangNhomTuVungNew.class).setup().get();
        // With the flag set, the word-group page disables its buy button and the note page has no
        // ad view at all.
        assertFalse(nhomTu.findViewById(R.id.imageButtonMuaQuangCao).isEnabled());
        TrangNote note = Robolectric.buildActivity(TrangNote.class).setup().get();
        assertNull(note.findViewById(R.id.adView));

        globals.MuaQuangCao = false;
        Robolectric.buildActivity(TrangGioiThieuMoi.class).setup();
        assertTrue(globals.MuaQuangCao);
    }
}
