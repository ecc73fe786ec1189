/*
 * When a dialog button is pressed, turns the one-time alarm flag on. It writes true to the
 * activity's onetimePrefs and mirrors the value in its onetimeEnabled field.
 */
package com.galnemex.alarmclock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

//=============================================================================
class MainOnetimeEnableListener implements DialogInterface.OnClickListener
{
    MainActivity activity;

    MainOnetimeEnableListener (MainActivity activity)
    {  this.activity = activity;
    }
   
    public void onClick (DialogInterface dialog, int button)
    {
        // The button argument is never read, so any button this listener is attached to sets the
        // flag.
        SharedPreferences.Editor editor = activity.onetimePrefs.edit();
        // This is the same key the disable listener sets to false.
        editor.putBoolean("com.galnemex.alarmclock.ONETIME_ALARM_FLAG", true);
        editor.apply();

        // Update the state:
    	activity.onetimeEnabled = true;
    }
}
