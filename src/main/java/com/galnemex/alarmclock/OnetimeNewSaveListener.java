/*
 * Saves the new one-time alarm shown on screen and schedules it. The description is taken from the
 * edit text, and the database is checked for an identical alarm. If there is none, the alarm is
 * inserted, its row id is looked up, an AlarmManager wake-up is set for its time with that id as
 * request code, and the list screen opens. A duplicate shows a message instead, and a failed
 * insert shows a not-saved message.
 */
package com.galnemex.alarmclock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

//=============================================================================
class OnetimeNewSaveListener implements View.OnClickListener
{  
    OnetimeNewAlarmActivity activity;

    OnetimeNewSaveListener (OnetimeNewAlarmActivity activity)
    {  this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        OnetimeAlarmDatabase alarmDatabase = null;
        // This starts as true, so an SQLException during the check is handled like a duplicate:
        // nothing is inserted and the duplicate message shows.
        boolean alarmExists = true;
        try
        {alarmDatabase = new OnetimeAlarmDatabase(activity.getApplicationContext());
         // hasAlarm uses the current connection, so it is opened here; insertAlarm opens its own.
         alarmDatabase.open();
         alarmExists = alarmDatabase.hasAlarm(activity.alarmDescription, activity.alarmTime, activity.alarmMode, activity.alarmInterval);
         alarmDatabase.close();
        }
        catch(android.database.SQLException exception)
        {}
        // alarmDatabase is null only if constructing it threw, and then the click does nothing.
        if(alarmDatabase != null)
        {
            if(!alarmExists)
            {
                long id = -1;
                try
                {id = alarmDatabase.insertAlarm(activity.alarmDescription, activity.alarmTime, activity.alarmMode, activity.alarmInterval);
                }
                catch(android.database.SQLException exception)
                {}

                // id is negative when insert reported failure with -1, or when it threw and id
                // kept its initial -1.
                if(id < 0)
                {AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                 builder.setMessage(R.string.not_saved_alarm);
                 builder.setPositiveButton(R.string.OK, null);
                 AlertDialog dialog = builder.create();
                 dialog.show();
                }
                else
                {
                    // Get the id of the row inserted into the database:
                    int alarmId = 0;
                    try
                    {alarmDatabase.open();
                     // The row id is found by matching the saved fields again, not taken from
                     // insertAlarm's return value. It is 0 if no row matches.
                     alarmId = alarmDatabase.getAlarmId(activity.alarmDescription, activity.alarmTime, activity.alarmMode, activity.alarmInterval);
                     alarmDatabase.close();
                    }
                    catch(android.database.SQLException exception)
                    {}

                    // schedule the AlarmManager alarm
                    Intent intent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
                    intent.setAction("com.galnemex.alarmclock.ACTION_PLAY_ALARM");
                    intent.putExtra("com.galnemex.alarmclock.ALARM_MODE", "onetime");
                    // Using the row id as request code keeps each alarm's PendingIntent distinct,
                    // and lets the list screen cancel it later with the same id.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(activity.alarmTime);
                    // Seconds and milliseconds are zeroed so the alarm fires on the minute:
                    // 07:30:42.517 becomes 07:30:00.000. The database row keeps the value inserted
                    // before this rounding.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    activity.alarmTime = calendar.getTimeInMillis();
                    AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a time
                    // already past fires right away.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, activity.alarmTime, pendingIntent);


                    Intent listIntent = new Intent(activity.getApplicationContext(), OnetimeAlarmListActivity.class);
                    // Opening the list screen shows the alarm that was just saved.
                    activity.startActivity(listIntent);           
                }
             }
             else
             {AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setMessage(R.string.duplicate_alarm);
              builder.setPositiveButton(R.string.OK, null);
              AlertDialog dialog = builder.create();
              dialog.show();
             }
           }
    }
}
