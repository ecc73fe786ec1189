/*
 * Opens the list of one-time alarms when the bound view is tapped, by starting
 * OnetimeAlarmListActivity from the held OnetimeAlarmActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class OnetimeAlarmListButtonListener implements View.OnClickListener
{  
    OnetimeAlarmActivity activity;

    OnetimeAlarmListButtonListener (OnetimeAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {  
        // Start the OnetimeAlarmListActivity:
        Intent intent = new Intent(activity.getApplicationContext(), OnetimeAlarmListActivity.class);
        activity.startActivity(intent);
    }
}
