/*
 * Copies the title array (as JSON), app name and one-based position from the opening intent into
 * the "Current" preferences. It then asks NotificationService to go foreground and to load the new
 * clip. Finally it shows the title and name read back from those preferences. If the intent has no
 * extras, nothing is written or sent, and the screen shows whatever the preferences last held. The
 * play and pause handlers each send one action string to the service.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * The player screen. Stores a chosen clip's extras where NotificationService reads them, and has it play.
 */
public class Sound extends Activity {

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound);
        prefs = getSharedPreferences("Current", MODE_PRIVATE);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The "title" key holds the whole title array as JSON, not a single title; onCreate
            // parses it back further down.
            prefs.edit()
                    .putString("title", new Gson().toJson(b.getStringArray("arraylist")))
                    .putString("name", b.getString("name"))
                    .putInt("p", b.getInt("p"))
                    .apply();
            // apply() updates the in-memory preferences at once, so these two commands, started
            // after it, find the new values in the same process; they are started in this order.
            send("com.garvalix.SheikhAbdulRahmanAlSudais.action.startforeground");
            send("com.garvalix.SheikhAbdulRahmanAlSudais.action.new");
        }
        // This line needs the preferences to already hold a title array and a p of at least 1;
        // with p = 3 it shows titles[2].
        String[] titles = new Gson().fromJson(prefs.getString("title", null), String[].class);
        ((TextView) findViewById(R.id.title)).setText(titles[prefs.getInt("p", 0) - 1]);
        ((TextView) findViewById(R.id.name)).setText(prefs.getString("name", null));
    }

    public void play(View view) {
        send("com.garvalix.SheikhAbdulRahmanAlSudais.action.play");
    }

    public void pause(View view) {
        send("com.garvalix.SheikhAbdulRahmanAlSudais.action.pause");
    }

    // Each command carries this screen's extras, as the service reads them from every intent.
    private void send(String action) {
        startService(new Intent(this, NotificationService.class).setAction(action).putExtras(getIntent()));
    }
}
