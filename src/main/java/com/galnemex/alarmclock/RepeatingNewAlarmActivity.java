/*
 * Builds the repeating new-alarm form from the launching intent's four extras, defaulting any that
 * is missing, and shows the description plus the time of day and interval. The clear, pick-time,
 * pick-interval and save listeners each hold this activity. The pick and save listeners refresh
 * alarmDescription from the EditText before leaving, and the fields carry the alarm between picker
 * round trips. There is no date to pick here, and the menu jumps to MainActivity.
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
 * Screen for a new repeating alarm. The pickers send the alarm back here in the extras they were
 * given; opened blank, it starts with an empty description at the current time and the first
 * interval.
 */
public class RepeatingNewAlarmActivity extends AppCompatActivity {

    /**
     * The listeners created in onCreate share these fields through their activity reference.
     */
    String alarmDescription;
    EditText descriptionEditText;
    long alarmTime;
    String alarmMode;
    String alarmInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeating_new_alarm);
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
        // An absent extra yields 0. Zero and negative values become now, so alarmTime is always
        // positive.
        alarmTime = intent.getLongExtra("alarm_setting", 0);
        if (alarmTime <= 0) {
            alarmTime = System.currentTimeMillis();
        }
        alarmMode = intent.getStringExtra("alarm_mode");
        if (alarmMode == null) {
            // The repeating list keeps only rows saved with this exact mode text.
            alarmMode = "repeating";
        }
        alarmInterval = intent.getStringExtra("alarm_interval");
        if (alarmInterval == null) {
            // The save listener maps the interval to AlarmManager's constants by its position in
            // this array. Entry 0 therefore gives INTERVAL_VALUES[0], which is fifteen minutes.
            alarmInterval = getResources().getStringArray(R.array.interval)[0];
        }

        descriptionEditText = findViewById(R.id.repeating_new_alarm_activity_description_editText);
        descriptionEditText.setText(alarmDescription);
        TextView settingTextView = findViewById(R.id.repeating_new_alarm_activity_setting_textView);
        // A repeating alarm has no chosen date, so only the SHORT-style time, a comma and the
        // interval text are shown.
        settingTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(alarmTime)) + ", " + alarmInterval);

        Button clearButton = findViewById(R.id.repeating_new_alarm_activity_clear_button);
        // Each listener is given this activity so that it can use the fields above.
        clearButton.setOnClickListener(new RepeatingNewClearListener(this));
        Button pickTimeButton = findViewById(R.id.repeating_new_alarm_activity_pick_time_button);
        pickTimeButton.setOnClickListener(new RepeatingNewPickTimeListener(this));
        Button pickIntervalButton = findViewById(R.id.repeating_new_alarm_activity_pick_interval_button);
        pickIntervalButton.setOnClickListener(new RepeatingNewPickIntervalListener(this));
        Button saveButton = findViewById(R.id.repeating_new_alarm_activity_save_button);
        saveButton.setOnClickListener(new RepeatingNewSaveListener(this));

        final AdView adView = findViewById(R.id.repeating_new_alarm_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_repeating_new_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_repeating_new_alarm_to_main) {
            result = true;
            // MainActivity is started on top of this activity, and this form is not finished.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
