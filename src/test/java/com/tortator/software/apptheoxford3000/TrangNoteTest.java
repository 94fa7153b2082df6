/*
 * Robolectric tests of the notes list TrangNote: its five rows for the current group, the
 * reordering after a note is saved to oxforda.txt, the row text and translation link, search that
 * switches group by first letter, images in recycled rows, and the ad and back buttons. MoUngDung
 * runs the start screen before each test so that globals.App and globals.NhomTu are set. The
 * temporary folder becomes the image storage directory through the firebase.storage.dir property.
 */
package com.tortator.software.apptheoxford3000;

import static com.tortator.software.apptheoxford3000.TrangNhomTuVungNewTest.ChoDen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrangNoteTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();

    @Before
    public void MoUngDung() {
        Robolectric.buildActivity(TrangGioiThieuMoi.class).setup();
    }

    private static TrangNote MoTrangNote() {
        return Robolectric.buildActivity(TrangNote.class).setup().get();
    }

    private static ListAdapter DanhSach(TrangNote trang) {
        return ((ListView) trang.findViewById(R.id.listViewNote)).getAdapter();
    }

    private static String Tu(TrangNote trang, int viTri) {
        // The tests compare TE with the English word shown in the row.
        return ((TuVung) DanhSach(trang).getItem(viTri)).TE;
    }

    @Test
    public void GhiChuTuCuoiDungDauKhiMoLai() throws Exception {
        TrangNote trang = MoTrangNote();
        assertEquals(5, DanhSach(trang).getCount());
        assertEquals("address", Tu(trang, 0));
        ListView list = trang.findViewById(R.id.listViewNote);
        // Row 4 is "aunt". Tapping its note button saves its index, 4, as the first line of
        // oxforda.txt, and a reopened screen lists it first with "address" pushed to second.
        DanhSach(trang).getView(4, null, list).findViewById(R.id.imageButtonNote).performClick();
        assertEquals("4", new java.util.Scanner(trang.openFileInput("oxforda.txt")).nextLine());

        trang = MoTrangNote();
        assertEquals("aunt", Tu(trang, 0));
        assertEquals("address", Tu(trang, 1));
    }

    @Test
    public void DongCoPhienAmVaMoBanDich() {
        // The language code is set before the screen opens, because the translation link is built
        // from it.
        globals.ngonNgu.code = "vi";
        TrangNote trang = MoTrangNote();
        ListView list = trang.findViewById(R.id.listViewNote);
        View dong = DanhSach(trang).getView(0, null, list);
        assertEquals("/ˈædres/", ((TextView) dong.findViewById(R.id.text)).getText().toString());
        assertEquals(globals.NhomTu.GetListTuVung().get(0).CT, ((TextView) dong.findViewById(R.id.txtChiTietTuVung)).getText().toString());

        // Tapping the word must open a view intent whose URL carries the target language tl=vi and
        // the word text=address.
        dong.findViewById(R.id.txtTenNTV).performClick();
        Intent intent = shadowOf(trang).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("tl=vi"));
        assertTrue(intent.getDataString().contains("text=address"));
    }

    @Test
    public void TimKiemDoiNhomTheoChuDau() {
        // Group 1 is chosen and TrangTuVungMoi opened before the notes screen, which then lists
        // "banana" first.
        globals.NhomTu = globals.App.GetListNhomTu().get(1);
        Robolectric.buildActivity(TrangTuVungMoi.class).setup();
        TrangNote trang = MoTrangNote();
        assertEquals("banana", Tu(trang, 0));

        SearchView search = trang.findViewById(R.id.search);
        // Typing "a" switches the list to the group of five words starting with "address". "ad"
        // narrows it to one, and an empty query restores all five.
        search.setQuery("a", false);
        assertEquals(5, DanhSach(trang).getCount());
        assertEquals("address", Tu(trang, 0));
        search.setQuery("ad", false);
        assertEquals(1, DanhSach(trang).getCount());
        assertEquals("address", Tu(trang, 0));
        search.setQuery("", false);
        assertEquals(5, DanhSach(trang).getCount());

        // Noting row 2 of the "b" list and then searching "a" again must leave globals.ListNote
        // empty.
        search.setQuery("b", false);
        ListView list = trang.findViewById(R.id.listViewNote);
        DanhSach(trang).getView(2, null, list).findViewById(R.id.imageButtonNote).performClick();
        search.setQuery("a", false);
        assertTrue(globals.ListNote.isEmpty());
    }

    private static Drawable Hinh(View dong) {
        return ((ImageView) dong.findViewById(R.id.picture)).getDrawable();
    }

    @Test
    public void DongCuonKhongNhanHinhCu() throws Exception {
        TrangNote trang = MoTrangNote();
        TrangTuVungMoiTest.TaoFile(storage.getRoot(), "image", globals.NhomTu.GetListTuVung().get(0).GetCodeImage() + ".jpg");
        // The property is set after the screen opens, just before the rows are built.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        ListView list = trang.findViewById(R.id.listViewNote);
        // Only row 0's word has an image file. The first view for row 0 gets a main-looper idle
        // before the second is made, so the two views are caught at different stages of loading
        // it.
        View dongDangTaiHinh = DanhSach(trang).getView(0, null, list);
        shadowOf(Looper.getMainLooper()).idle();
        View dongDangLayDiaChi = DanhSach(trang).getView(0, null, list);
        // Both views are then reused for row 1, which has no image. A late load for row 0 must not
        // land on either of them, while a fresh row 0 view must get the picture.
        DanhSach(trang).getView(1, dongDangLayDiaChi, list);
        DanhSach(trang).getView(1, dongDangTaiHinh, list);
        View dongMoi = DanhSach(trang).getView(0, null, list);
        ChoDen(() -> Hinh(dongMoi) != null);
        // Cleared before the assertions, so a failing assert cannot leave the property set for
        // later tests.
        System.clearProperty("firebase.storage.dir");
        assertNotNull(Hinh(dongMoi));
        assertNull(Hinh(dongDangLayDiaChi));
        assertNull(Hinh(dongDangTaiHinh));
    }

    @Test
    public void QuangCaoVaQuayLai() {
        TrangNote trang = MoTrangNote();
        // AdView here is the ad view from the ads package that the app uses.
        assertTrue(trang.findViewById(R.id.adView) instanceof AdView);
        trang.findViewById(R.id.bntBackHome).performClick();
        assertTrue(trang.isFinishing());
        trang = MoTrangNote();
        trang.onBackPressed();
        assertTrue(trang.isFinishing());
    }
}
