/*
 * Walks the app from its launcher activity to the screen it settles on, then prints that screen's
 * visible texts and saves a PNG of it. launch starts the data server through AppRun and runs the
 * splash. It then builds each activity named by the last start intent and gives it 3000 ms of
 * looper time, until one starts nothing more. printTexts walks the final decor view depth first,
 * and the server is stopped after the screenshot is written.
 */
package com.teltaria.kurtceradyo;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not part of the default test run: mvn test -Dtest=AppLaunch [-Dgrant=true] [-Dkurtceradyo.data=FILE].
 * It serves the data, launches ActivitySplash as the launcher does, follows the screens it opens, then prints the
 * texts the screen shows and saves it to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        String data = System.getProperty("kurtceradyo.data");
        AppRun.serve(data == null ? null : new File(data));
        // Boolean.getBoolean is true only when the system property grant equals true, ignoring
        // case.
        Intent next = AppRun.splash(Boolean.getBoolean("grant"));
        Activity shown = null;
        while (next != null) {
            System.out.println("=== started " + next.getComponent().getClassName());
            // The intent itself is passed to the controller, so the extras the previous screen put
            // in reach the new one.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            AppRun.loop(3000);
            // With 0 ms, nextActivity checks only once, so the 3000 ms loop above is the whole
            // wait for a hand-over.
            next = AppRun.nextActivity(shown, 0);
        }
        View root = shown.getWindow().getDecorView();
        printTexts(root, "");
        // Native graphics mode makes this draw produce real pixels, at the laid-out size of the
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launch.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
        AppRun.server.stop();
    }

    /**
     * A view that is not VISIBLE ends its whole branch, since its children are not shown either,
     * and each level of depth adds one space of indent.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
