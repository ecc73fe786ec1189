/*
 * Follows a repeating alarm from the main screen to its list. The path goes main, hub, form, time
 * picker, then interval picker. Each picker returns by starting the form again with the picked
 * value. After saving, the test checks the stored row, the repeating AlarmManager entry with its
 * hourly interval and intent, and the list label. It then checks that tapping the row removes both
 * row and alarm, that the hub's list button shows a list with no adapter, and that the hub menu
 * leads to the one-time hub.
 */
package com.galnemex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RepeatingAlarmFlowTest {

    @Test
    public void pickedAlarmIsSavedScheduledToRepeatListedAndDeletedFromTheList() {
        MainActivity main = Screens.launch();
        Screens.click(main, R.id.main_activity_repeating_alarm_button);
        RepeatingAlarmActivity hub = Screens.next(main, RepeatingAlarmActivity.class);
        Screens.click(hub, R.id.repeating_alarm_activity_add_new_alarm_button);
        RepeatingNewAlarmActivity newAlarm = Screens.next(hub, RepeatingNewAlarmActivity.class);
        ((EditText) newAlarm.findViewById(R.id.repeating_new_alarm_activity_description_editText)).setText("Stretch");

        Screens.click(newAlarm, R.id.repeating_new_alarm_activity_pick_time_button);
        AlarmTimePickerActivity timePicker = Screens.next(newAlarm, AlarmTimePickerActivity.class);
        timePicker.timePicker.setHour(6);
        timePicker.timePicker.setMinute(45);
        Screens.click(timePicker, R.id.alarm_time_picker_activity_OK_button);
        newAlarm = Screens.next(timePicker, RepeatingNewAlarmActivity.class);

        Screens.click(newAlarm, R.id.repeating_new_alarm_activity_pick_interval_button);
        AlarmIntervalPickerActivity intervalPicker = Screens.next(newAlarm, AlarmIntervalPickerActivity.class);
        ListView intervals = (ListView) intervalPicker.findViewById(R.id.alarm_interval_picker_activity_listView);
        // Clicks the first row whose text contains "Every hour"; the picker then restarts the form
        // with that interval.
        shadowOf(intervals).clickFirstItemContainingText("Every hour");
        newAlarm = Screens.next(intervalPicker, RepeatingNewAlarmActivity.class);

        Screens.click(newAlarm, R.id.repeating_new_alarm_activity_save_button);
        RepeatingAlarmListActivity list = Screens.next(newAlarm, RepeatingAlarmListActivity.class);

        // The expected trigger is today at 06:45:00.000. The asserts below require the app to
        // schedule exactly that instant on today's date.
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 6);
        expected.set(Calendar.MINUTE, 45);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        RepeatingAlarmDatabase database = new RepeatingAlarmDatabase(list);
        database.open();
        assertTrue(database.hasAlarm("Stretch", expected.getTimeInMillis(), "repeating", "Every hour"));
        database.close();
        AlarmManager alarmManager = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        // The hourly choice must map to AlarmManager.INTERVAL_HOUR, which is 3,600,000 ms.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("repeating", fired.getStringExtra("com.galnemex.alarmclock.ALARM_MODE"));
        ListView listView = (ListView) list.findViewById(R.id.repeating_alarm_list_activity_listView);
        String label = listView.getAdapter().getItem(0).toString();
        // The label is passed as the failure message so a mismatch shows it. It must begin with
        // the description and end with the interval line.
        assertTrue(label, label.startsWith("Description: Stretch\n") && label.endsWith("Every hour\n"));

        // Tapping the row deletes it and cancels its repeating alarm, which the next checks
        // confirm.
        shadowOf(listView).performItemClick(0);
        database.open();
        assertFalse(database.hasAlarm("Stretch", expected.getTimeInMillis(), "repeating", "Every hour"));
        database.close();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        // Takes the list's restart intent off the queue. The list is then opened a second way,
        // from the hub's button.
        Screens.next(list, RepeatingAlarmListActivity.class);
        Screens.click(hub, R.id.repeating_alarm_activity_show_alarm_list_button);
        RepeatingAlarmListActivity shown = Screens.next(hub, RepeatingAlarmListActivity.class);
        assertNull(((ListView) shown.findViewById(R.id.repeating_alarm_list_activity_listView)).getAdapter());
        shadowOf(hub).clickMenuItem(R.id.action_repeating_alarm_to_onetime_alarm);
        Screens.next(hub, OnetimeAlarmActivity.class);
    }
}
