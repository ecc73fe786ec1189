/*
 * Opens the one-time alarm screen when the bound view is tapped, by starting OnetimeAlarmActivity
 * from the held MainActivity.
 */
package com.galnemex.alarmclock;

import android.content.Intent;
import android.view.View;

//=============================================================================
class MainOnetimeClickListener implements View.OnClickListener
{  
    MainActivity activity;

    MainOnetimeClickListener (MainActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {  // start the OnetimeAlarmActivity
        Intent intent = new Intent(activity.getApplicationContext(), OnetimeAlarmActivity.class);
        // Launching through the activity rather than the application context means no new-task
        // flag is needed.
        activity.startActivity(intent);
    }
}
