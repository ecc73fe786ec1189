/*
 * Shows the interval strings from the interval array resource. It also keeps the alarm's setting,
 * description, mode and current interval from the launching intent in package-private fields. A
 * tap on a row goes to IntervalItemClickListener, which is built with this activity and so can
 * read those fields when the user chooses.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AlarmIntervalPickerActivity extends AppCompatActivity {

    long alarmSetting;
    /**
     * Created during field initialization, before onCreate, so it already exists when the list
     * view is wired to it.
     */
    public AdapterView.OnItemClickListener itemClickListener = new IntervalItemClickListener(this);
    String description;
    String alarmMode;
    String alarmInterval;
    private String[] intervals;
    private ArrayAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_interval_picker);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        intervals = getResources().getStringArray(R.array.interval);
        // Rows appear in the resource array's order, so a row position indexes the same string in
        // intervals.
        adapter = new ArrayAdapter<String>(this, R.layout.list_item, intervals);
        listView = findViewById(R.id.alarm_interval_picker_activity_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        Intent intent = getIntent();
        description = intent.getStringExtra("alarm_description");
        // A missing setting reads as 0; a missing string extra reads as null.
        alarmSetting = intent.getLongExtra("alarm_setting", 0);
        description = intent.getStringExtra("alarm_description");
        alarmMode = intent.getStringExtra("alarm_mode");
        alarmInterval = intent.getStringExtra("alarm_interval");
        final AdView adView = findViewById(R.id.alarm_interval_picker_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alarm_interval_picker, menu);
        return true;
    }

    /**
     * Only the to-main item is handled here; any other id, including Home, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_alarm_interval_picker_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
