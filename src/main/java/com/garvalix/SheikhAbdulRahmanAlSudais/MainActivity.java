/*
 * Shows the titles string-array resource as a list, and a tap opens the Sound screen with that
 * row's title, the app name, a one-based position and the full title array.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends ListActivity {

    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handler reads this array, so rows and titles stay index-aligned.
        titles = getResources().getStringArray(R.array.titles);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, Sound.class);
        i.putExtra("title", titles[position]);
        i.putExtra("name", getString(R.string.app_name));
        // A tap on the first row (position 0) sends p = 1.
        i.putExtra("p", position + 1);
        i.putExtra("arraylist", titles);
        startActivity(i);
    }
}
