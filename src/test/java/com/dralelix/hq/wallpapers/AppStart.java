/*
 * Starts the splash activity with Robolectric's choreographer paused and advances time until it
 * launches the next activity. It then starts the main activity with that intent, switches to the
 * second page and opens the drawer, saving a PNG after each step. run advances the looper and
 * redraws the window in 50 ms steps, draw renders the decor view to a bitmap, and shot saves that
 * bitmap.
 */
package com.dralelix.hq.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start command (mvn -B test -Pstart): launches the app from its launcher activity with the
 * seed data, lets the splash hand over to the main screen and writes a PNG of each screen it
 * reaches to target/screens/. It drives the app; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Fixtures.javaMemoryFresco();
        // Frames follow the clock, so the splash animates as the start lets time pass.
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        run(splash, 2200);
        shot(splash, "1-splash");
        Intent next = null;
        // Polls in 100 ms steps, up to 50 of them (5 seconds), until the splash has started
        // another activity.
        for (int i = 0; i < 50 && next == null; i++) {
            run(splash, 100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(main, 3000);
        shot(main, "2-main-new");
        // false switches the page without the pager's scroll animation.
        main.viewPager.setCurrentItem(1, false);
        run(main, 1500);
        shot(main, "3-main-by-rate");
        // false opens the drawer without animating it.
        main.drawerLayout.openDrawer(Gravity.START, false);
        run(main, 1500);
        shot(main, "4-main-drawer");
    }

    /** Lets the app run for ms milliseconds: the main looper, Fresco's background work and the animations. */
    private static void run(Activity activity, long ms) throws InterruptedException {
        // 2200 ms runs as 44 steps of 50 ms; each step sleeps 5 ms of real time so background
        // threads can progress before the looper is advanced.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            draw(activity);
        }
    }

    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The window is never drawn here, so its drawing time (which view animations read) is set by hand.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // At least 1 by 1, since a bitmap cannot have a zero size before the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void shot(Activity activity, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
