/*
 * Handles a tap in the interval picker's list. The tapped row's text is stored on the picker
 * activity. The alarm's description, time, mode and new interval then go as extras to a fresh
 * repeating new-alarm screen, which reads them in onCreate.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//=============================================================================
class IntervalItemClickListener implements AdapterView.OnItemClickListener
{
    AlarmIntervalPickerActivity activity;

    IntervalItemClickListener(AlarmIntervalPickerActivity a)
    {super();
     activity = a;
    }

    /**
     * The tapped row's text becomes the alarm's interval, and the alarm goes back to the
     * repeating new-alarm screen.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The cast needs each row to be a TextView. The text must be an entry of R.array.interval,
        // because the save listener finds the interval's position in that array.
        activity.alarmInterval = ((TextView)view).getText().toString();

        Intent intent = new Intent(activity, RepeatingNewAlarmActivity.class);
        intent.putExtra("alarm_description", activity.description);
        intent.putExtra("alarm_setting", activity.alarmSetting);
        intent.putExtra("alarm_mode", activity.alarmMode);
        intent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(intent);
    }
}
