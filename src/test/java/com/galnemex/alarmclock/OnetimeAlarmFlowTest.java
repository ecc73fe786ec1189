/*
 * Follows a one-time alarm from the main screen to its list. The path goes main, hub, form, date
 * picker, time picker, then save. Each picker returns by starting the form again, so newAlarm is
 * rebuilt from that intent and carries the picked values. The test then checks the stored row, the
 * AlarmManager entry and its intent, and the list label. After that it checks that an identical
 * save is refused, that tapping the row deletes it and cancels the alarm, that the rebuilt list
 * has no adapter, and that the hub menu switches to the repeating hub.
 */
package com.galnemex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class OnetimeAlarmFlowTest {

    @Test
    public void pickedAlarmIsSavedScheduledListedAndDeletedFromTheList() {
        MainActivity main = Screens.launch();
        Screens.click(main, R.id.main_activity_onetime_alarm_button);
        OnetimeAlarmActivity hub = Screens.next(main, OnetimeAlarmActivity.class);
        Screens.click(hub, R.id.onetime_alarm_activity_add_new_alarm_button);
        OnetimeNewAlarmActivity newAlarm = Screens.next(hub, OnetimeNewAlarmActivity.class);
        ((EditText) newAlarm.findViewById(R.id.onetime_new_alarm_activity_description_editText)).setText("Dentist");

        // Next year keeps the alarm in the future whenever the test runs: a run in year Y sets
        // March 14 of Y+1.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Screens.click(newAlarm, R.id.onetime_new_alarm_activity_pick_date_button);
        AlarmDatePickerActivity datePicker = Screens.next(newAlarm, AlarmDatePickerActivity.class);
        datePicker.datePicker.updateDate(year, Calendar.MARCH, 14);
        Screens.click(datePicker, R.id.alarm_date_picker_activity_OK_button);
        newAlarm = Screens.next(datePicker, OnetimeNewAlarmActivity.class);

        Screens.click(newAlarm, R.id.onetime_new_alarm_activity_pick_time_button);
        AlarmTimePickerActivity timePicker = Screens.next(newAlarm, AlarmTimePickerActivity.class);
        timePicker.timePicker.setHour(7);
        timePicker.timePicker.setMinute(30);
        Screens.click(timePicker, R.id.alarm_time_picker_activity_OK_button);
        newAlarm = Screens.next(timePicker, OnetimeNewAlarmActivity.class);

        // Saving stores and schedules the alarm, then starts the list screen.
        Screens.click(newAlarm, R.id.onetime_new_alarm_activity_save_button);
        OnetimeAlarmListActivity list = Screens.next(newAlarm, OnetimeAlarmListActivity.class);

        // The expected time is built in the default time zone with seconds and milliseconds at
        // zero, so it matches only if the app builds the picked date and time the same way.
        long setting = new GregorianCalendar(year, Calendar.MARCH, 14, 7, 30).getTimeInMillis();
        OnetimeAlarmDatabase database = new OnetimeAlarmDatabase(list);
        database.open();
        // The row is looked up by description, time, the mode "onetime" and an empty interval.
        assertTrue(database.hasAlarm("Dentist", setting, "onetime", ""));
        database.close();
        AlarmManager alarmManager = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
        // The next alarm is read without being removed, so the later emptiness check still sees
        // any alarm left scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(setting, alarm.getTriggerAtMs());
        // The PendingIntent's saved intent shows what will reach AlarmReceiver when the alarm
        // fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("onetime", fired.getStringExtra("com.galnemex.alarmclock.ALARM_MODE"));
        ListView listView = (ListView) list.findViewById(R.id.onetime_alarm_list_activity_listView);
        assertEquals(1, listView.getAdapter().getCount());
        assertTrue(listView.getAdapter().getItem(0).toString().startsWith("Description: Dentist\n"));

        // The same alarm again is refused.
        Screens.click(newAlarm, R.id.onetime_new_alarm_activity_save_button);
        assertEquals(list.getString(R.string.duplicate_alarm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Null means the refusal started no screen, and the table still has one row.
        assertNull(shadowOf(newAlarm).getNextStartedActivity());
        assertEquals(1, rowCount(database));

        // Tapping the only row deletes it, cancels its alarm and starts the list screen again, as
        // the next three checks show.
        shadowOf(listView).performItemClick(0);
        assertEquals(0, rowCount(database));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        OnetimeAlarmListActivity shown = Screens.next(list, OnetimeAlarmListActivity.class);
        // With no rows left, the list is shown without any adapter.
        assertNull(((ListView) shown.findViewById(R.id.onetime_alarm_list_activity_listView)).getAdapter());
        shadowOf(hub).clickMenuItem(R.id.action_onetime_alarm_to_repeating_alarm);
        Screens.next(hub, RepeatingAlarmActivity.class);
    }

    /**
     * Opens the database only for the count and closes the cursor before the database, so the
     * caller can leave it closed between checks.
     */
    private static int rowCount(OnetimeAlarmDatabase database) {
        database.open();
        Cursor rows = database.queryAll();
        int count = rows.getCount();
        rows.close();
        database.close();
        return count;
    }
}
