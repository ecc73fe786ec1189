/*
 * Offers two buttons, one for the saved one-time alarm list and one for adding a new one-time
 * alarm, each handled by a listener built with this activity. The options menu jumps to the main
 * screen or to the repeating alarm screen, and a banner ad is loaded on creation.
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

public class OnetimeAlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onetime_alarm);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        Button showAlarmListButton = findViewById(R.id.onetime_alarm_activity_show_alarm_list_button);
        showAlarmListButton.setOnClickListener(new OnetimeAlarmListButtonListener(this));

        Button addNewAlarmButton = findViewById(R.id.onetime_alarm_activity_add_new_alarm_button);
        addNewAlarmButton.setOnClickListener(new OnetimeAlarmNewButtonListener(this));

        final AdView adView = findViewById(R.id.onetime_alarm_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onetime_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // Each menu choice starts a new activity without finishing this one, so this screen stays
        // on the back stack; ids not listed go to the superclass.
        if (id == R.id.action_onetime_alarm_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.action_onetime_alarm_to_repeating_alarm) {
            result = true;
            startActivity(new Intent(this, RepeatingAlarmActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
