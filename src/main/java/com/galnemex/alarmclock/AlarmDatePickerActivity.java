/*
 * Shows a date picker preset to a saved alarm time or to today, and keeps the alarm's other extras
 * from the launching intent. onCreate fills package-private fields from the intent and hands this
 * activity to AlarmDatePickerSaveListener, so that listener can read the picker and these values
 * when OK is pressed.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

public class AlarmDatePickerActivity extends AppCompatActivity {

    /**
     * Package-private, so classes in this package, such as the save listener, can read them after
     * onCreate fills them.
     */
    Calendar calendar;
    long alarmSetting;
    String description;
    String alarmMode;
    String alarmInterval;
    int day;
    int month;
    int year;
    DatePicker datePicker;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_date_picker);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        datePicker = findViewById(R.id.alarm_date_picker_activity_datePicker);

        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // A missing extra reads as 0, and any value not above 0 leaves the calendar at the current
        // time; for example 0 shows today's date.
        alarmSetting = intent.getLongExtra("alarm_setting", 0);
        if (alarmSetting > 0) {
            calendar.setTimeInMillis(alarmSetting);
        }
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // MONTH from Calendar is zero-based, which is what updateDate expects, so no adjustment is
        // needed.
        datePicker.updateDate(year, month, day);
        description = intent.getStringExtra("alarm_description");
        alarmMode = intent.getStringExtra("alarm_mode");
        alarmInterval = intent.getStringExtra("alarm_interval");
        okButton = findViewById(R.id.alarm_date_picker_activity_OK_button);
        okButton.setOnClickListener(new AlarmDatePickerSaveListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alarm_date_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_alarm_date_picker_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
