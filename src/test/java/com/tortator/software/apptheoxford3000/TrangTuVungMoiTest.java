/*
 * Robolectric tests of the word screen TrangTuVungMoi: phonetics and sound chosen by settings,
 * moving next and previous with playback, random order that leaves the group's list untouched,
 * words with and without images, images kept across a garbage collection during loading, and the
 * score of the five-question game. ChuanBi runs the start screen, chooses group 0, and reads its
 * words through TrangNote.GetListTuVung as the expected values. It also points
 * firebase.storage.dir at a temporary folder, which DonDep clears again. MoTrang installs a
 * setting string before building the screen, then idles the main looper.
 */
package com.tortator.software.apptheoxford3000;

import static com.tortator.software.apptheoxford3000.TrangNhomTuVungNewTest.ChoDen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrangTuVungMoiTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    private List<TuVung> nhomA;

    @Before
    public void ChuanBi() throws Exception {
        Robolectric.buildActivity(TrangGioiThieuMoi.class).setup();
        globals.NhomTu = globals.App.GetListNhomTu().get(0);
        nhomA = TrangNote.GetListTuVung(globals, globals.App, globals.NhomTu);
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        // Any data source gets a 1000 ms duration and no preparation delay, so the shadow players
        // accept the app's files and prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void DonDep() {
        System.clearProperty("firebase.storage.dir");
    }

    static void TaoFile(File goc, String folder, String name) throws Exception {
        // Files land under appstore/<folder>/<name> in the storage folder.
        File file = new File(goc, "appstore/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        // The ldpi drawable's bytes serve for both image and audio files, since the player here is
        // a shadow that does not decode them.
        Files.copy(RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.ldpi), file.toPath());
    }

    private void TaoFile(String folder, String name) throws Exception {
        TaoFile(storage.getRoot(), folder, name);
    }

    private TrangTuVungMoi MoTrang(String caiDat) throws Exception {
        // Logsetting is set before the screen is built, so the screen reads this setting string.
        globals.Logsetting = new LogSetting(caiDat);
        TrangTuVungMoi trang = Robolectric.buildActivity(TrangTuVungMoi.class).setup().get();
        // Runs work that the screen posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return trang;
    }

    private static String Chu(TrangTuVungMoi trang, int id) {
        return ((TextView) trang.findViewById(id)).getText().toString();
    }

    private static Bitmap HinhDangHien(TrangTuVungMoi trang) {
        BitmapDrawable hinh = (BitmapDrawable) trang.imageButtonHinhAnh.getDrawable();
        return hinh == null ? null : hinh.getBitmap();
    }

    private static boolean DangPhat(TrangTuVungMoi trang, int viTri) {
        // A word counts as playing only if its player exists and the shadow reports STARTED.
        return trang.mediaPlayers[viTri] != null
                && shadowOf(trang.mediaPlayers[viTri]).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void PhatAmMyHayAnhTheoCaiDat() throws Exception {
        // Only the US audio file for word 0 exists. "001" shows the US phonetics and creates a
        // player, while "000" shows the other phonetics and creates none.
        TaoFile("audio", nhomA.get(0).GetCodeUs() + ".mp3");
        TrangTuVungMoi trang = MoTrang("001");
        assertEquals("address", Chu(trang, R.id.txtTuVung));
        assertEquals("/ˈædres/", Chu(trang, R.id.txtPhienAm));
        assertEquals(nhomA.get(0).CT, Chu(trang, R.id.txtChiTiet));
        assertNotNull(trang.mediaPlayers[0]);

        trang = MoTrang("000");
        assertEquals("/əˈdres/", Chu(trang, R.id.txtPhienAm));
        assertNull(trang.mediaPlayers[0]);
    }

    @Test
    public void TruocSauVaAmThanh() throws Exception {
        TaoFile("audio", nhomA.get(0).GetCodeUs() + ".mp3");
        TaoFile("audio", nhomA.get(1).GetCodeUs() + ".mp3");
        // With "011", the first word plays on open and each move plays the new word.
        TrangTuVungMoi trang = MoTrang("011");
        assertTrue(DangPhat(trang, 0));
        trang.findViewById(R.id.bntSau).performClick();
        assertEquals("after", Chu(trang, R.id.txtTuVung));
        assertTrue(DangPhat(trang, 1));
        // The second previous press, made on the first word, leaves the screen on "address".
        trang.findViewById(R.id.bntTruoc).performClick();
        trang.findViewById(R.id.bntTruoc).performClick();
        assertEquals("address", Chu(trang, R.id.txtTuVung));

        // After a pause, tapping the image must start the current word's sound again.
        trang.mediaPlayers[0].pause();
        trang.imageButtonHinhAnh.performClick();
        assertTrue(DangPhat(trang, 0));
    }

    @Test
    public void ThuTuNgauNhienKhongDoiNhomTu() throws Exception {
        TrangTuVungMoi trang = MoTrang("100");
        // With "100", the screen holds the same words as the group, compared as sets. The group's
        // own list must keep Index i at position i, so the shuffle must not reorder that list.
        assertEquals(new HashSet<>(globals.NhomTu.GetListTuVung()), new HashSet<>(trang.ListTuVung));
        for (int i = 0; i < globals.NhomTu.Size; i++) {
            assertEquals(i, globals.NhomTu.GetListTuVung().get(i).Index);
        }
    }

    @Test
    public void CoHinhVaThieuHinh() throws Exception {
        TaoFile("image", nhomA.get(0).GetCodeImage() + ".jpg");
        TrangTuVungMoi trang = MoTrang("001");
        ChoDen(() -> HinhDangHien(trang) != null);
        assertNotNull(HinhDangHien(trang));

        trang.findViewById(R.id.bntSau).performClick();
        assertEquals("after", Chu(trang, R.id.txtTuVung));
        // Word 1 has no image file, so no bitmap is cached and nothing is shown.
        assertNull(trang.bitmaps[1]);
        assertNull(HinhDangHien(trang));
    }

    @Test
    public void GiuHinhKhiDonRacLucDangTai() throws Exception {
        TaoFile("image", nhomA.get(0).GetCodeImage() + ".jpg");
        TaoFile("image", nhomA.get(1).GetCodeImage() + ".jpg");
        TrangTuVungMoi trang = MoTrang("000");
        // The collection runs while both loads are still pending. Both bitmaps must still arrive,
        // and the next word must show its image from bitmaps.
        System.gc();
        ChoDen(() -> trang.bitmaps[0] != null && trang.bitmaps[1] != null);
        assertNotNull(trang.bitmaps[0]);
        trang.findViewById(R.id.bntSau).performClick();
        assertNotNull(HinhDangHien(trang));
    }

    @Test
    public void TroChoiDungSaiVaDiem() throws Exception {
        TrangTuVungMoi trang = MoTrang("001");
        trang.findViewById(R.id.bntGame).performClick();
        int[] dapAn = {R.id.bntDapAn1, R.id.bntDapAn2, R.id.bntDapAn3, R.id.bntDapAn4};
        for (int cauHoi = 0; cauHoi < 5; cauHoi++) {
            TuVung dung = trang.game.GetTuVungDung(cauHoi);
            assertEquals(dung.CT, Chu(trang, R.id.txtChiTiet));
            Button chon = null;
            for (int id : dapAn) {
                Button bnt = trang.findViewById(id);
                assertEquals(View.VISIBLE, bnt.getVisibility());
                // The test picks the right answer for every question except question 1, where it
                // takes a button whose tag is not the right word. Four right answers give the
                // expected 4/5.
                if ((bnt.getTag() == dung) == (cauHoi != 1)) {
                    chon = bnt;
                }
            }
            assertEquals(((TuVung) chon.getTag()).TE, chon.getText().toString());
            chon.performClick();
            // After the fifth answer, the score toast replaces the Right!/Wrong! toast.
            if (cauHoi < 4) {
                assertEquals(cauHoi == 1 ? "Wrong!" : "Right!", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("Score: 4/5", ShadowToast.getTextOfLatestToast());
        // Once the game ends, the answer buttons are hidden.
        assertNotEquals(View.VISIBLE, trang.findViewById(R.id.bntDapAn1).getVisibility());
    }
}
