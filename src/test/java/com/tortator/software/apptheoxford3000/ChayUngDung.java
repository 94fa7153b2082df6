/*
 * Mo turns each intent's component name into an activity class and drives it through setup with
 * Robolectric; the window is laid out at a fixed 480 by 800 pixels before it is drawn, and InChu
 * walks the view tree depth first.
 */
package com.tortator.software.apptheoxford3000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): mvn test -Dtest=ChayUngDung. Plain mvn test does not run it.
 * It does the host's part: starts the manifest's launcher, follows the page it opens, writes that
 * page as target/man-hinh.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChayUngDung {
    @Test
    public void ChayUngDung() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity trang = Mo(intent);
        // Only one hop is followed: a start page that finishes and opens another is replaced by
        // that page; otherwise the launched page itself is captured.
        intent = shadowOf(trang).getNextStartedActivity();
        if (intent != null) {
            trang = Mo(intent);
        }
        View man = trang.getWindow().getDecorView();
        // No real window lays the views out, so measure and layout are forced to 480 by 800 pixels
        // to match the bitmap.
        man.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        man.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        man.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/man-hinh.png")) {
            // PNG is lossless, so the quality value 100 has no effect; the relative path resolves
            // against the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + trang.getClass().getSimpleName() + " (target/man-hinh.png)");
        InChu(man);
    }

    @SuppressWarnings("unchecked")
    private static Activity Mo(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; otherwise getComponent() is null and this
        // throws.
        Class<? extends Activity> trang = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(trang, intent).setup().get();
    }

    private static void InChu(View view) {
        // Buttons extend TextView, so their labels print too; isShown also checks every ancestor,
        // so text inside a hidden layout is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                InChu(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
