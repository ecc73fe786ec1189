/*
 * Applies the hour and minute chosen in the time picker to the activity's calendar and stores the
 * resulting time in alarmSetting. It then goes back to the new-alarm screen for the alarm's mode,
 * carrying description, setting, mode and interval as extras. Only the hour and minute change; the
 * calendar's date and other fields stay as they were.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

//=============================================================================
class TimePickerConfirmListener implements View.OnClickListener
{  
    AlarmTimePickerActivity activity;

    TimePickerConfirmListener (AlarmTimePickerActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {
        // Set the hour and minute based on the time picker values:
        activity.hour = activity.timePicker.getCurrentHour();
        // getCurrentHour gives 0 to 23, so it fits HOUR_OF_DAY directly.
        activity.minute = activity.timePicker.getCurrentMinute();

        // Set the time value in milliseconds:
        activity.calendar.set(Calendar.HOUR_OF_DAY, activity.hour);
        activity.calendar.set(Calendar.MINUTE, activity.minute);
        // This is epoch milliseconds. For example, picking 18:05 sets HOUR_OF_DAY to 18 and MINUTE
        // to 5 on whatever day the calendar already holds.
        activity.alarmSetting = activity.calendar.getTimeInMillis();

        // A mode other than "onetime" or "repeating" matches neither branch, so no screen is
        // started and the picker stays open.
        if(activity.alarmMode.equals("onetime"))
        {
            Intent intent = new Intent(activity, OnetimeNewAlarmActivity.class);
            // These are the same extra keys the new-alarm screen's pick listeners send, so it gets
            // back its own values with only the setting replaced.
            intent.putExtra("alarm_description", activity.description);
            intent.putExtra("alarm_setting", activity.alarmSetting);
            intent.putExtra("alarm_mode", activity.alarmMode);
            intent.putExtra("alarm_interval", activity.alarmInterval);
            activity.startActivity(intent);
        }

        else if(activity.alarmMode.equals("repeating"))
        {
            // The repeating branch sends the same four extras to RepeatingNewAlarmActivity.
            Intent intent = new Intent(activity, RepeatingNewAlarmActivity.class);
            intent.putExtra("alarm_description", activity.description);
            intent.putExtra("alarm_setting", activity.alarmSetting);
            intent.putExtra("alarm_mode", activity.alarmMode);
            intent.putExtra("alarm_interval", activity.alarmInterval);
            activity.startActivity(intent);           
        }        
    }
}
