/*
 * When a dialog button is pressed, turns the repeating alarm flag on. It writes true to the
 * activity's repeatingPrefs and mirrors the value in its repeatingEnabled field.
 */
package com.galnemex.alarmclock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

//=============================================================================
class MainRepeatingEnableListener implements DialogInterface.OnClickListener
{
    MainActivity activity;

    MainRepeatingEnableListener (MainActivity activity)
    {  this.activity = activity;
    }
   
    public void onClick (DialogInterface dialog, int button)
    {
        // The button argument is never read, so any button this listener is attached to sets the
        // flag.
        SharedPreferences.Editor editor = activity.repeatingPrefs.edit();
        // This is the same key the repeating disable listener sets to false.
        editor.putBoolean("com.galnemex.worldclock.REPEATING_ALARM_FLAG", true);
        editor.apply();

        // Update the state:
    	activity.repeatingEnabled = true;
    }
}
