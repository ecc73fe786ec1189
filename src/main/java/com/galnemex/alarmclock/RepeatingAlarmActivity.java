/*
 * Menu hub for repeating alarms. onCreate sets the action-bar icon and up arrow, attaches to each
 * button a listener that holds this activity, and loads a banner ad. onOptionsItemSelected maps
 * two menu ids to new screens and passes every other item to the superclass.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Hub for repeating alarms. The buttons open the alarm list or the new-alarm screen, and the menu
 * jumps to the main or one-time screens.
 */
public class RepeatingAlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeating_alarm);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        Button showAlarmListButton = findViewById(R.id.repeating_alarm_activity_show_alarm_list_button);
        // Each button listener is handed this activity, and the screen it opens is decided inside
        // that listener.
        showAlarmListButton.setOnClickListener(new RepeatingAlarmListButtonListener(this));

        Button addNewAlarmButton = findViewById(R.id.repeating_alarm_activity_add_new_alarm_button);
        addNewAlarmButton.setOnClickListener(new RepeatingAlarmNewButtonListener(this));

        final AdView adView = findViewById(R.id.repeating_alarm_activity_adView);
        // The ad request is built with no options set.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_repeating_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // result reports whether the item was handled. True ends the event here, and false lets
        // the menu system keep looking.
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_repeating_alarm_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.action_repeating_alarm_to_onetime_alarm) {
            result = true;
            // Opens the one-time hub, so this menu switches between the two kinds of alarm.
            startActivity(new Intent(this, OnetimeAlarmActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
