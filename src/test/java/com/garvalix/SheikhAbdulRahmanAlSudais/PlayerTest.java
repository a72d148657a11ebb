/*
 * Drives the whole playback path under Robolectric. choose taps a row of MainActivity and starts
 * Sound from the intent that tap produced. deliver then feeds every service intent queued so far
 * into a single NotificationService, because Robolectric only records startService calls. The
 * assertions read the service's mediaPlayer and compare its data source with android.resource URIs
 * of the raw clips. They also inflate the last foreground notification's RemoteViews to read its
 * text and click its buttons. JUnit makes a new instance per test, so controller, and with it the
 * service, lives for exactly one test across repeated choose calls.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String ACTION = "com.garvalix.SheikhAbdulRahmanAlSudais.action.";
    /**
     * Indexed by list position: CLIPS[i] is the clip the service should load for titles[i].
     */
    private static final int[] CLIPS = {R.raw.a1, R.raw.a2, R.raw.a3};

    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] titles = app.getResources().getStringArray(R.array.titles);
    private ServiceController<NotificationService> controller;

    @Before
    public void knowClips() {
        for (int clip : CLIPS) {
            // Registers each clip's source with a 500 ms duration and no preparation delay, so the
            // shadow player can load and play it.
            ShadowMediaPlayer.addMediaInfo(source(clip), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    private DataSource source(int clip) {
        // assertPlaying compares the player's data source with this, so the service must load each
        // clip through an equal android.resource URI.
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + clip));
    }

    /** Taps a title on MainActivity and opens Sound with what it starts; the service runs Sound's commands. */
    private Sound choose(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main.getListView()).performItemClick(position);
        // Sound's onCreate queues its startforeground and new commands; deliver runs them before
        // Sound is returned.
        Sound sound = Robolectric.buildActivity(Sound.class, shadowOf(main).getNextStartedActivity()).setup().get();
        deliver();
        return sound;
    }

    /** Runs every command sent since the last call through the service, as the system would. */
    private void deliver() {
        Intent command;
        // getNextStartedService pops recorded intents in start order and returns null once none
        // remain, which ends the loop.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (controller == null) {
                // Built only from the first command and reused afterwards, so later commands reach
                // the same instance.
                controller = Robolectric.buildService(NotificationService.class, command).create();
            }
            // Calls onStartCommand with this intent, flags 0 and start id 0.
            controller.withIntent(command).startCommand(0, 0);
        }
    }

    private Notification notification() {
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    private View bar() {
        // Inflates the notification's custom RemoteViews into a throwaway parent, so each call
        // gives fresh views built from the latest notification.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    private String shown(int id) {
        return ((TextView) bar().findViewById(id)).getText().toString();
    }

    private void press(int button) {
        // The click sends the button's PendingIntent, which Robolectric records as a started
        // service; deliver then runs it.
        bar().findViewById(button).performClick();
        deliver();
    }

    private void assertPlaying(int position) {
        MediaPlayer player = controller.get().mediaPlayer;
        assertEquals(source(CLIPS[position]), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(titles[position], shown(R.id.status_bar_track_name));
    }

    @Test
    public void choosingATitlePlaysItsClipInTheOngoingNotification() {
        choose(1);
        assertPlaying(1);
        assertEquals(app.getString(R.string.app_name), shown(R.id.status_bar_artist_name));
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void nextMovesOnUntilTheLastClip() {
        choose(1);
        press(R.id.status_bar_next);
        assertPlaying(2);
        press(R.id.status_bar_next);
        // At the last clip, next only shows this toast, and the same clip keeps playing.
        assertEquals("لا توجد المزيد من المقاطع التالية", ShadowToast.getTextOfLatestToast());
        assertPlaying(2);
    }

    @Test
    public void prevMovesBackUntilTheFirstClip() {
        choose(1);
        press(R.id.status_bar_prev);
        assertPlaying(0);
        press(R.id.status_bar_prev);
        assertEquals("لا توجد المزيد من المقاطع السابقة", ShadowToast.getTextOfLatestToast());
        assertPlaying(0);
    }

    @Test
    public void pausePlayAndStopReachThePlayer() {
        Sound sound = choose(0);
        sound.findViewById(R.id.pause).performClick();
        deliver();
        assertFalse(controller.get().mediaPlayer.isPlaying());
        sound.findViewById(R.id.play).performClick();
        deliver();
        assertPlaying(0);
        // This checks only that the notification's play button queues the play action; the intent
        // is never delivered.
        bar().findViewById(R.id.status_bar_play).performClick();
        assertEquals(ACTION + "play", shadowOf(app).getNextStartedService().getAction());
        // stop() is called directly on the service, not through a command.
        controller.get().stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(controller.get().mediaPlayer).getState());
    }

    @Test
    public void aStickyRestartWithNoIntentKeepsTheServiceUp() {
        choose(0);
        // A fresh instance, separate from controller, gets the null intent the system passes on a
        // sticky restart; it must not fail and must return START_STICKY.
        assertEquals(Service.START_STICKY, Robolectric.buildService(NotificationService.class).create().get().onStartCommand(null, 0, 0));
    }

    @Test
    public void choosingAnotherTitleSwitchesClip() {
        choose(0);
        // The second choose reaches the service that is already running, so its new command must
        // replace the clip being played.
        choose(2);
        assertPlaying(2);
    }

    @Test
    public void closeButtonStopsTheForegroundService() {
        choose(0);
        bar().findViewById(R.id.status_bar_collapse).performClick();
        // Only the queued action is checked; stopforeground is never delivered here.
        assertEquals(ACTION + "stopforeground", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void tappingTheNotificationOpensSoundOnTheCurrentClip() throws Exception {
        choose(0);
        press(R.id.status_bar_next);
        // Sending contentIntent records an activity start on the application; after next moved to
        // position 1, the Sound it opens must show titles[1].
        notification().contentIntent.send();
        Sound sound = Robolectric.buildActivity(Sound.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(titles[1], ((TextView) sound.findViewById(R.id.title)).getText().toString());
    }
}
