/*
 * Reads every stored alarm once in onCreate and keeps only rows whose mode is repeating. Each kept
 * row becomes a three-line label showing its description, its time and date to the minute, and its
 * interval. The labels fill a ListView, and the same strings are keys in alarmIdsByLabel, which
 * turns a tapped label back into a row id. The database is opened and closed within onCreate. The
 * options menu moves to other screens or explains how to delete.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists stored repeating alarms. Each label maps to its row id so the item click listener can find
 * the alarm.
 */
public class RepeatingAlarmListActivity extends AppCompatActivity {

    /**
     * Closed again before onCreate returns, so any later user must open it first.
     */
    RepeatingAlarmDatabase alarmDatabase;
    /**
     * Created when the field is initialised, before onCreate runs. It is attached only when at
     * least one label exists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new RepeatingAlarmListItemClickListener(this);
    /**
     * Keyed by the full label text. Two alarms with the same description and minute produce the
     * same label, and the later id replaces the earlier one.
     */
    Map<String, String> alarmIdsByLabel = new HashMap<String, String>();
    /**
     * Assigned only when there are labels to show; otherwise it stays null.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeating_alarm_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);
        // currentRecord ends up as the number of repeating rows found. labels stays null when the
        // cursor is null or empty.
        int currentRecord = 0;
        String[] labels = null;
        String currentId;
        String currentLabel;
        // On SQLException no adapter is set, and the screen shows only the ad.
        try {
            alarmDatabase = new RepeatingAlarmDatabase(this);
            alarmDatabase.open();
            Cursor alarmCursor = alarmDatabase.queryAll();
            if (alarmCursor != null && alarmCursor.getCount() > 0) {
                // Sized for every row, though only repeating rows fill it. currentRecord counts the
                // filled entries.
                labels = new String[alarmCursor.getCount()];
                alarmCursor.moveToFirst();
                for (int row = 0; row < alarmCursor.getCount(); row++) {
                    // Rows of other modes share this cursor and are skipped without taking a slot
                    // in labels.
                    String mode = alarmCursor.getString(alarmCursor.getColumnIndex("mode"));
                    if (mode.equals("repeating")) {
                        currentId = alarmCursor.getString(alarmCursor.getColumnIndex("_id"));
                        currentLabel = "Description: ";
                        // Each line ends in a newline, so every list item shows three lines. A
                        // null description is appended as the text null.
                        currentLabel = currentLabel + alarmCursor.getString(alarmCursor.getColumnIndex("description")) + "\n";
                        // The setting column is read as text and parsed to epoch milliseconds. A
                        // non-numeric value throws NumberFormatException, which the SQLException
                        // handler does not catch.
                        long alarmSetting = Long.parseLong(alarmCursor.getString(alarmCursor.getColumnIndex("setting")));
                        Calendar calendar = Calendar.getInstance();
                        // A negative setting leaves the calendar at the current time.
                        if (alarmSetting >= 0) {
                            calendar.setTimeInMillis(alarmSetting);
                        }
                        // Zeroed so the label shows a whole minute.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date alarmDate = calendar.getTime();

                        // Time and date use the default locale's formats.
                        currentLabel += "Time: " + DateFormat.getTimeInstance().format(alarmDate) + " on ";
                        currentLabel += DateFormat.getDateInstance().format(alarmDate) + "\n";
                        currentLabel += "Repeating: " + alarmCursor.getString(alarmCursor.getColumnIndex("interval")) + "\n";
                        labels[currentRecord] = currentLabel;
                        // The key is the exact text shown, so a tapped item's text finds the row
                        // id without parsing.
                        alarmIdsByLabel.put(currentLabel, currentId);
                        ++currentRecord;
                    }
                    // Advances for every row, including rows of other modes that were skipped.
                    alarmCursor.moveToNext();
                }
            }
            // The cursor is closed whether or not any rows matched.
            if (alarmCursor != null) {
                if (!alarmCursor.isClosed()) {
                    alarmCursor.close();
                }
            }
            alarmDatabase.close();
        } catch (SQLException e) {
        }
        // With no repeating rows the list gets no adapter and stays empty.
        if (labels != null && currentRecord > 0) {

            // Only the filled entries; other modes leave the rest of the array empty
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.list_item, Arrays.copyOf(labels, currentRecord));
            // The view is looked up only here, inside the branch that has labels.
            listView = findViewById(R.id.repeating_alarm_list_activity_listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }

        final AdView adView = findViewById(R.id.repeating_alarm_list_activity_adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_repeating_alarm_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == R.id.action_repeating_alarm_list_to_main) {
            result = true;
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.action_repeating_alarm_list_to_onetime_alarm_list) {
            result = true;
            // Menu entries start new screens without finishing this one.
            startActivity(new Intent(this, OnetimeAlarmListActivity.class));
        } else if (id == R.id.action_new_repeating_alarm) {
            result = true;
            // Starts the form with no extras, so RepeatingNewAlarmActivity falls back to its
            // defaults.
            startActivity(new Intent(this, RepeatingNewAlarmActivity.class));
        } else if (id == R.id.action_delete_repeating_alarm) {
            result = true;
            // Deletion starts from an item click, so this menu entry only shows a hint.
            Toast.makeText(this, "To delete, click an alarm in the list", Toast.LENGTH_LONG).show();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
