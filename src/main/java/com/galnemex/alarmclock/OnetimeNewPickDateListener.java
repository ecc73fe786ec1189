/*
 * Opens the date picker from the new one-time alarm screen. It passes the alarm's description,
 * time, mode and interval as extras so the picker has the full alarm state.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class OnetimeNewPickDateListener implements View.OnClickListener
{  
    OnetimeNewAlarmActivity activity;

    OnetimeNewPickDateListener (OnetimeNewAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {
        // Start the AlarmDatePickerActivity:
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        // The typed description was just copied into alarmDescription, so text not yet saved
        // survives the trip through the picker.
        Intent intent = new Intent(activity, AlarmDatePickerActivity.class);
        intent.putExtra("alarm_description", activity.alarmDescription);
        // alarmTime goes out under "alarm_setting", the key TimePickerConfirmListener uses for the
        // returned time.
        intent.putExtra("alarm_setting", activity.alarmTime);
        intent.putExtra("alarm_mode", activity.alarmMode);
        intent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(intent);
    }
}
