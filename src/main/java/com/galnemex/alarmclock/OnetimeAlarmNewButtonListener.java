/*
 * Opens the screen for creating a one-time alarm when the bound view is tapped, by starting
 * OnetimeNewAlarmActivity from the held OnetimeAlarmActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class OnetimeAlarmNewButtonListener implements View.OnClickListener
{  
    OnetimeAlarmActivity activity;

    OnetimeAlarmNewButtonListener (OnetimeAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {
        // Start the OnetimeNewAlarmActivity:
        Intent intent = new Intent(activity.getApplicationContext(), OnetimeNewAlarmActivity.class);
        activity.startActivity(intent);
    }
}
