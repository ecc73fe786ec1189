/*
 * Opens the repeating alarm screen when the bound view is tapped, by starting
 * RepeatingAlarmActivity from the held MainActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class MainRepeatingClickListener implements View.OnClickListener
{  
    MainActivity activity;

    MainRepeatingClickListener (MainActivity activity)
    {  this.activity = activity;
    }


    public void onClick(View view)
    {  // start the RepeatingAlarmActivity
        Intent intent = new Intent(activity.getApplicationContext(), RepeatingAlarmActivity.class);
        // Launching through the activity rather than the application context means no new-task
        // flag is needed.
        activity.startActivity(intent);
    }
}
