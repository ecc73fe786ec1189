/*
 * Sends the current repeating alarm to the time picker. The typed description is read from the
 * form first, and all four values go in the same extra keys the new-alarm screen reads, so the
 * round trip keeps every value the picker does not change.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class RepeatingNewPickTimeListener implements View.OnClickListener
{  
    RepeatingNewAlarmActivity activity;

    RepeatingNewPickTimeListener (RepeatingNewAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {  // Start the AlarmTimePickerActivity:
       // The typed description is captured first so it survives the trip through the picker,
       // which sends it back in its own intent.
       activity.alarmDescription = activity.descriptionEditText.getText().toString();
       Intent intent = new Intent(activity, AlarmTimePickerActivity.class);
       intent.putExtra("alarm_description", activity.alarmDescription);
       intent.putExtra("alarm_setting", activity.alarmTime);
       intent.putExtra("alarm_mode", activity.alarmMode);
       // The interval travels unchanged, so it is still set when the time picker sends the alarm
       // back.
       intent.putExtra("alarm_interval", activity.alarmInterval);
       activity.startActivity(intent);
    }
}
