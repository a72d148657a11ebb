/*
 * Plays numbered raw audio clips in a started, foreground service and exposes previous, next,
 * pause, play and close controls through a custom notification. The current clip number and a JSON
 * array of titles live in the "Current" preferences under "p" and "title", and each branch reads
 * them from there. onCreate prepares a player for the stored clip, and onStartCommand dispatches
 * on the intent action. Branches that change clips release the old player, create one for resource
 * "a" plus the stored number, and call showNotification to refresh the foreground notification.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.gson.Gson;

public class NotificationService extends Service {

    String titlesJson;
    private final String LOG_TAG = "NotificationService";
    /**
     * Clip number, treated as 1-based: clip 3 plays resource "a3" and shows titles[2].
     */
    static int p;
    Gson gson;
    MediaPlayer mediaPlayer;
    Notification status;
    SharedPreferences.Editor editor;
    String title, name;
    String[] titles;
    SharedPreferences prefs;

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        // The same "Current" file is read in onStartCommand and showNotification, so the stored
        // "p" is the one position every branch works from.
        prefs = getSharedPreferences("Current", MODE_PRIVATE);
        gson = new Gson();
        titlesJson = prefs.getString("title", null);
        p = prefs.getInt("p", 0);
        // Resolves the raw resource by name, so a stored p of 5 loads "a5"; with no saved value
        // this looks up "a0".
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("a" + prefs.getInt("p", 0), "raw", this.getPackageName()));
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Edits are only persisted by the apply calls inside the branches, so a branch that ends
        // in a toast writes nothing.
        editor = getSharedPreferences("Current", MODE_PRIVATE).edit();

        // Under START_STICKY the system can restart the service with a null intent; returning
        // early leaves the current player untouched.
        if (intent == null) return START_STICKY;
        Bundle b = intent.getExtras();
        if (b != null) {
            title = b.getString("title");
            name = b.getString("name");
            p = b.getInt("p");
            titles = b.getStringArray("arraylist");
        }
        // Runs for every non-null intent before the action is dispatched, so the pause branch
        // pauses after this start and the play branch needs no call of its own.
        mediaPlayer.start();


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.startforeground")) {
            showNotification();

        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.prev")) {
            Log.i(LOG_TAG, "Clicked Previous");

            // Queues the decrement, but prefs still returns the old value until apply runs, so the
            // test below works on the stored number.
            editor.putInt("p", prefs.getInt("p",0)-1);
            titlesJson = prefs.getString("title", null);

            // Example: stored p of 3 gives 2 > 0, so 2 is applied and "a2" plays; a stored p of 1
            // gives 0 > 0, which is false, so the toast shows and nothing is applied.
            if (prefs.getInt("p",0)-1 > 0) {

                // The old player is stopped and released before being replaced, so each change of
                // clip leaves only one player holding audio resources.
                mediaPlayer.stop();
                mediaPlayer.release();

                editor.apply();

                gson = new Gson();
                titlesJson = prefs.getString("title", null);
                // Reads p after apply, so the lookup sees the decremented number.
                mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("a" + prefs.getInt("p",0), "raw", this.getPackageName()));

                mediaPlayer.start();
                showNotification();

            } else {
                Toast.makeText(this, "لا توجد المزيد من المقاطع السابقة", Toast.LENGTH_SHORT).show();
            }


        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.play")) {
            Log.i(LOG_TAG, "Clicked Play");


        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.pause")) {
            Log.i(LOG_TAG, "Clicked Pause");
            mediaPlayer.pause();


        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.next")) {
            Log.i(LOG_TAG, "Clicked Next");
            gson = new Gson();

            titlesJson = prefs.getString("title", null);
            // Parses the stored title array to bound the clip number. With 10 titles, p of 9
            // advances to 10, while p of 10 shows the toast.
            if (prefs.getInt("p",0) < gson.fromJson(titlesJson, String[].class).length) {
                mediaPlayer.stop();
                mediaPlayer.release();
                editor.putInt("p", prefs.getInt("p",0)+1);
                editor .apply();
                // Created after apply, so it loads the incremented clip.
                mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("a" + prefs.getInt("p",0), "raw", this.getPackageName()));
                mediaPlayer.start();
                showNotification();

            } else {
                Toast.makeText(this, "لا توجد المزيد من المقاطع التالية", Toast.LENGTH_SHORT).show();
            }


        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.stopforeground")) {
            Log.i(LOG_TAG, "Received Stop Foreground Intent");
            stopForeground(true);
            stopSelf();
            // Ends the whole process after leaving the foreground, so this action also terminates
            // any other components running in it.
            System.exit(0);

        } else if (intent.getAction().equals("com.garvalix.SheikhAbdulRahmanAlSudais.action.new")) {
            Log.i(LOG_TAG, "Clicked New");
            // Writes back the value already stored. The branch reloads whatever clip number is
            // currently saved, so another component can change "p" and then send this action to
            // switch clips.
            editor.putInt("p", prefs.getInt("p",0));
            titlesJson = prefs.getString("title", null);
            // A stored p of 0 means no clip is selected, so the toast shows in place of playback.
            if (prefs.getInt("p",0) > 0 ) {
                mediaPlayer.stop();
                mediaPlayer.release();
                editor.apply();
                gson = new Gson();
                titlesJson = prefs.getString("title", null);
                mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("a" + prefs.getInt("p",0), "raw", this.getPackageName()));
                mediaPlayer.start();
                showNotification();

            } else {
                Toast.makeText(this, "لا توجد المزيد من المقاطع ", Toast.LENGTH_SHORT).show();
            }


        }
        return START_STICKY;
    }

    @SuppressWarnings("deprecation")
    private void showNotification() {
        RemoteViews contentView =
                new RemoteViews(getPackageName(), R.layout.status_bar);
        RemoteViews expandedView =
                new RemoteViews(getPackageName(), R.layout.status_bar_expanded);
        contentView.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
        contentView.setViewVisibility(R.id.status_bar_album_art, View.GONE);
        expandedView.setImageViewBitmap(R.id.status_bar_album_art, Constants.getDefaultAlbumArt(this));
        Intent notificationIntent = new Intent(this, Sound.class);
        notificationIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent prevIntent = new Intent(this, NotificationService.class);
        prevIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.prev");
        // Every service PendingIntent here uses request code 0, but each Intent has a different
        // action, so the system keeps them as separate PendingIntents instead of merging them.
        PendingIntent prevPendingIntent = PendingIntent.getService(this, 0,
                prevIntent, 0);
        Intent newIntent = new Intent(this, NotificationService.class);
        newIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.new");
        PendingIntent newPendingIntent = PendingIntent.getService(this, 0,
                newIntent, 0);
        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.play");
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0,
                playIntent, 0);
        Intent pauseIntent = new Intent(this, NotificationService.class);
        pauseIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.pause");
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 0,
                pauseIntent, 0);
        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.next");
        nextIntent.putExtra("action", "com.garvalix.SheikhAbdulRahmanAlSudais.action.next");
        PendingIntent nextPendingIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);
        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent
                .setAction("com.garvalix.SheikhAbdulRahmanAlSudais.action.stopforeground");
        PendingIntent closePendingIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);
        contentView.setOnClickPendingIntent(R.id.status_bar_play, playPendingIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_play, playPendingIntent);
        contentView.setOnClickPendingIntent(R.id.status_bar_next, nextPendingIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_next, nextPendingIntent);
        contentView.setOnClickPendingIntent(R.id.status_bar_prev, prevPendingIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_prev, prevPendingIntent);
        contentView.setOnClickPendingIntent(R.id.status_bar_collapse, closePendingIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_collapse,
                closePendingIntent);
        contentView.setImageViewResource(R.id.status_bar_play,
                android.R.drawable.ic_media_play);
        expandedView.setImageViewResource(R.id.status_bar_play,
                android.R.drawable.ic_media_play);
        // Indexes the title array with p - 1 because clip numbers start at 1, so p must lie
        // between 1 and the array length.
        contentView.setTextViewText(R.id.status_bar_track_name, gson.fromJson(titlesJson, String[].class)[prefs.getInt("p",0)-1]);
        expandedView.setTextViewText(R.id.status_bar_track_name, gson.fromJson(titlesJson, String[].class)[prefs.getInt("p",0)-1]);
        // Shows the artist name from preferences, not from the intent extras.
        contentView.setTextViewText(R.id.status_bar_artist_name, prefs.getString("name",null));
        expandedView.setTextViewText(R.id.status_bar_artist_name, prefs.getString("name",null));
        status = new Notification.Builder(this).build();
        status.contentView = contentView;
        status.bigContentView = expandedView;
        status.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // The ongoing flag stops the user from swiping the notification away, so it goes only
        // through the close button.
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.logo;

        // Later calls reuse id 101, so each clip change replaces the existing notification in
        // place of adding another.
        startForeground(101, status);
    }

    /**
     * Stops playback without releasing the player; the release happens in onDestroy.
     */
    public void stop() {
        Log.d("SERVICE", "STOP");
        mediaPlayer.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
