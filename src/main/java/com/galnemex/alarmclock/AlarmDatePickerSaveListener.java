/*
 * Handles the date picker's save button. It copies the chosen year, month and day into the picker
 * activity's fields and calendar, and turns the calendar into epoch milliseconds. It then starts
 * the one-time new-alarm screen with the alarm's four extras, from which that screen rebuilds its
 * state.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class AlarmDatePickerSaveListener implements View.OnClickListener
{
    AlarmDatePickerActivity activity;

    AlarmDatePickerSaveListener (AlarmDatePickerActivity activity)
    {  this.activity = activity;
    }

    /**
     * Copies the picked date into the activity's calendar, keeping its time of day, then hands the
     * alarm back to the one-time new-alarm screen, the only one that picks a date.
     */
    public void onClick(View view)
    {
        activity.year = activity.datePicker.getYear();
        activity.month = activity.datePicker.getMonth();
        activity.day = activity.datePicker.getDayOfMonth();
        // DatePicker's month is zero-based, as Calendar expects, so it is passed on with no
        // offset. The three-argument set leaves the hour and minute untouched.
        activity.calendar.set(activity.year, activity.month, activity.day);
        activity.alarmSetting = activity.calendar.getTimeInMillis();

        Intent intent = new Intent(activity, OnetimeNewAlarmActivity.class);
        intent.putExtra("alarm_description", activity.description);
        intent.putExtra("alarm_setting", activity.alarmSetting);
        intent.putExtra("alarm_mode", activity.alarmMode);
        intent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(intent);
    }
}
