/*
 * Runs Splash under Robolectric with native graphics, advances the main looper, then prints every
 * text in its window and saves a PNG of it. It does the same for MainActivity, built from the
 * intent Splash started. show renders the decor view into target/<name>.png, so the target
 * directory must already exist or FileOutputStream throws.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher would: `mvn -q test -Dtest=Launch`. Not a test of a job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws IOException {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Advances the paused main looper's clock by 3.5 seconds, running each task and animation
        // frame due by then, so the first capture shows the splash after that much of its run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        show(splash, "splash");
        // Five more seconds let Splash start its next activity; getNextStartedActivity then yields
        // that intent, which SplashTest expects to target MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        show(Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get(), "main");
    }

    private static void show(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(screen);
        // Size comes from the last layout pass; a view that was never laid out has width or height
        // 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk: a TextView (Buttons included, being TextViews) prints its text, a
     * ViewGroup recurses into its children in index order, and any other view prints nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
