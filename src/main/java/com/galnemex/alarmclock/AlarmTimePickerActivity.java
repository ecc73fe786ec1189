/*
 * Shows a 12-hour time picker preset to a saved alarm time or to the current time, and keeps the
 * alarm's description, mode and interval from the launching intent. The fields are
 * package-private, and TimePickerConfirmListener receives this activity when the OK button is
 * wired, so it can read the calendar, the picker and these values.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AlarmTimePickerActivity extends AppCompatActivity {

    Calendar calendar;
    long alarmSetting;
    String description;
    String alarmMode;
    String alarmInterval;
    int hour;
    int minute;
    TimePicker timePicker;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_time_picker);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        timePicker = findViewById(R.id.alarm_time_picker_activity_timePicker);

        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the calendar holds a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmSetting = intent.getLongExtra("alarm_setting", 0);
        if (alarmSetting > 0) {
            calendar.setTimeInMillis(alarmSetting);
            // Zeroed again because setTimeInMillis replaces every field, including the seconds
            // cleared above.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        // HOUR_OF_DAY runs from 0 to 23; for example, 9 pm gives 21.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // setCurrentHour takes the 24-hour value even though the view below shows 12-hour time, so
        // 21 appears as 9 PM.
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setIs24HourView(false);
        description = intent.getStringExtra("alarm_description");
        alarmMode = intent.getStringExtra("alarm_mode");
        alarmInterval = intent.getStringExtra("alarm_interval");
        okButton = findViewById(R.id.alarm_time_picker_activity_OK_button);
        okButton.setOnClickListener(new TimePickerConfirmListener(this));

        final AdView adView = findViewById(R.id.alarm_time_picker_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alarm_time_picker, menu);
        return true;
    }

    /**
     * Only the to-main item is handled; other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_alarm_time_picker_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
