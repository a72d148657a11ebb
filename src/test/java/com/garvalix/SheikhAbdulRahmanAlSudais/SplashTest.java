/*
 * Checks that Splash, once the main looper has run ten seconds of its animations and delay, starts
 * MainActivity with exactly NEW_TASK and CLEAR_TASK, so the splash is no longer left behind it in
 * the task.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensMainActivityOnceAnimationsAndDelayHaveRun() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // getNextStartedActivity gives the first activity start Splash recorded, or null if none
        // happened within those ten seconds.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
