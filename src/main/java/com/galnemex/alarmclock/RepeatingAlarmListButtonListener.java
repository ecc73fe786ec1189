/*
 * Opens the list of repeating alarms when the bound view is tapped, by starting
 * RepeatingAlarmListActivity from the held RepeatingAlarmActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class RepeatingAlarmListButtonListener implements View.OnClickListener
{  
    RepeatingAlarmActivity activity;

    RepeatingAlarmListButtonListener (RepeatingAlarmActivity activity)
    {  this.activity = activity;
    }


    public void onClick(View view)
    {  
        // Start the RepeatingAlarmListActivity:
        Intent intent = new Intent(activity.getApplicationContext(), RepeatingAlarmListActivity.class);
        activity.startActivity(intent);
    }
}
