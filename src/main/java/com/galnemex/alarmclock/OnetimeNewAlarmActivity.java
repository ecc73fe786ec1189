/*
 * Builds the one-time new-alarm form from the launching intent's four extras, filling a default
 * for any that is missing, then shows the description and a formatted time and date. The clear,
 * pick-date, pick-time and save listeners each hold this activity and use its fields directly, so
 * those fields are the state the screen shares across picker round trips. The menu offers a jump
 * to MainActivity, and the page also loads a banner ad.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Screen for a new one-time alarm. The pickers send the alarm back here in the extras they were
 * given; opened blank, it starts with an empty description at the current time.
 */
public class OnetimeNewAlarmActivity extends AppCompatActivity {

    /**
     * The listeners created in onCreate read and write these fields through their activity
     * reference.
     */
    String alarmDescription;
    EditText descriptionEditText;
    long alarmTime;
    String alarmMode;
    String alarmInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onetime_new_alarm);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        // hasAlarm compares each field with equals, so none is left null.
        Intent intent = getIntent();
        alarmDescription = intent.getStringExtra("alarm_description");
        if (alarmDescription == null) {
            alarmDescription = "";
        }
        // getLongExtra yields 0 when the extra is absent. Zero and negative values are both
        // replaced by now, so alarmTime is always a positive epoch-millisecond value.
        alarmTime = intent.getLongExtra("alarm_setting", 0);
        if (alarmTime <= 0) {
            alarmTime = System.currentTimeMillis();
        }
        alarmMode = intent.getStringExtra("alarm_mode");
        if (alarmMode == null) {
            // The mode text is stored with the alarm. The repeating list keeps only rows whose
            // mode is repeating, so one-time rows stay out of it.
            alarmMode = "onetime";
        }
        alarmInterval = intent.getStringExtra("alarm_interval");
        if (alarmInterval == null) {
            // One-time alarms carry an empty interval rather than an entry of R.array.interval.
            alarmInterval = "";
        }

        descriptionEditText = findViewById(R.id.onetime_new_alarm_activity_description_editText);
        descriptionEditText.setText(alarmDescription);
        TextView settingTextView = findViewById(R.id.onetime_new_alarm_activity_setting_textView);
        Date alarmDate = new Date(alarmTime);
        // The time uses the locale's SHORT style and the date its default style, joined by " on ".
        // The repeating screen shows only the time.
        settingTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(alarmDate) + " on " + DateFormat.getDateInstance().format(alarmDate));

        Button clearButton = findViewById(R.id.onetime_new_alarm_activity_clear_button);
        // Each listener gets this activity so that it can use the fields set above.
        clearButton.setOnClickListener(new OnetimeNewClearListener(this));
        Button pickDateButton = findViewById(R.id.onetime_new_alarm_activity_pick_date_button);
        pickDateButton.setOnClickListener(new OnetimeNewPickDateListener(this));
        Button pickTimeButton = findViewById(R.id.onetime_new_alarm_activity_pick_time_button);
        pickTimeButton.setOnClickListener(new OnetimeNewPickTimeListener(this));
        Button saveButton = findViewById(R.id.onetime_new_alarm_activity_save_button);
        saveButton.setOnClickListener(new OnetimeNewSaveListener(this));

        final AdView adView = findViewById(R.id.onetime_new_alarm_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onetime_new_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // This activity is not finished here; MainActivity is simply started on top of it.
        if (id == R.id.action_onetime_new_alarm_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Other items, the up arrow among them, get the superclass's default handling.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
