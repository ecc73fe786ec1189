/*
 * Opens the screen for creating a repeating alarm when the bound view is tapped, by starting
 * RepeatingNewAlarmActivity from the held RepeatingAlarmActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class RepeatingAlarmNewButtonListener implements View.OnClickListener
{  
    RepeatingAlarmActivity activity;

    RepeatingAlarmNewButtonListener (RepeatingAlarmActivity activity)
    {  this.activity = activity;
   }

    public void onClick(View view)
    {  
        // Start the RepeatingNewAlarmActivity:
        Intent intent = new Intent(activity.getApplicationContext(), RepeatingNewAlarmActivity.class);
        activity.startActivity(intent);
    }
}
