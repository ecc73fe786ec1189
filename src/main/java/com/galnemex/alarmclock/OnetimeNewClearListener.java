/*
 * Empties the description of the new one-time alarm, both in the activity's alarmDescription field
 * and in the visible edit text. A later read of either gives an empty string.
 */
package com.galnemex.alarmclock;

import android.view.View;

//=============================================================================
class OnetimeNewClearListener implements View.OnClickListener
{  
    OnetimeNewAlarmActivity activity;

    OnetimeNewClearListener (OnetimeNewAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {  
        // Clears the description:
        activity.alarmDescription = "";
        activity.descriptionEditText.setText("");
    }
}
