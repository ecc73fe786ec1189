/*
 * Handles the save button of the repeating new-alarm form. It reads the typed description and asks
 * RepeatingAlarmDatabase whether an identical alarm exists. If none does, it inserts the alarm,
 * finds its row id again and registers a repeating broadcast with AlarmManager, then opens the
 * list screen. A duplicate or a failed insert shows a dialog and stays on the form. The database
 * is opened and closed around each step.
 */
package com.galnemex.alarmclock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;

//=============================================================================
class RepeatingNewSaveListener implements View.OnClickListener
{  
    // AlarmManager's intervals, in the order of R.array.interval.
    static final long[] INTERVAL_VALUES = {AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_HALF_HOUR,
            AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_DAY};

    RepeatingNewAlarmActivity activity;

    RepeatingNewSaveListener (RepeatingNewAlarmActivity activity)
    {  this.activity = activity;
    }

    /**
     * Saves the alarm unless an identical one exists. It then schedules it to repeat at its
     * interval with AlarmManager, using the row id as request code, and opens the list.
     */
    public void onClick(View view)
    {
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        RepeatingAlarmDatabase alarmDatabase = null;
        // Starts true, so if the duplicate check throws, the duplicate message is shown and
        // nothing is inserted.
        boolean alarmExists = true;
        try
        {alarmDatabase = new RepeatingAlarmDatabase(activity.getApplicationContext());
         alarmDatabase.open();
         // All four values are compared, so the same time with a different interval counts as a
         // new alarm.
         alarmExists = alarmDatabase.hasAlarm(activity.alarmDescription, activity.alarmTime, activity.alarmMode, activity.alarmInterval);
         alarmDatabase.close();
        }
        catch(android.database.SQLException exception)
        {}
        // Null only when the constructor threw; then the click does nothing.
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

                // insertAlarm returns -1 on failure, and id also stays -1 if the insert threw.
                if(id < 0)
                {AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                 builder.setMessage(R.string.not_saved_alarm);
                 // A null listener means the OK button only dismisses the dialog.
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
                     // The row is found again by its values. If this throws, alarmId stays 0.
                     alarmId = alarmDatabase.getAlarmId(activity.alarmDescription, activity.alarmTime, activity.alarmMode, activity.alarmInterval);
                     alarmDatabase.close();
                    }
                    catch(android.database.SQLException exception)
                    {}

                    // schedule the AlarmManager alarm
                    Intent intent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
                    // AlarmReceiver receives this action, and the ALARM_MODE extra tells it the
                    // alarm repeats. The test checks that a one-time alarm reaches the service
                    // with mode onetime.
                    intent.setAction("com.galnemex.alarmclock.ACTION_PLAY_ALARM");
                    intent.putExtra("com.galnemex.alarmclock.ALARM_MODE", "repeating");
                    // The request code is the row id. The list screen cancels with the same code,
                    // action and receiver, so these must stay in step.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(activity.alarmTime);
                    // Zeroing seconds and milliseconds makes the alarm fire on the minute:
                    // 07:30:42.517 becomes 07:30:00.000. The row was already saved with the
                    // untruncated time.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // Written back to the activity, so the form now holds the truncated time.
                    activity.alarmTime = calendar.getTimeInMillis();
                    AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
                    // The interval's position in R.array.interval selects the matching
                    // INTERVAL_VALUES entry; the first entry gives index 0 and
                    // INTERVAL_FIFTEEN_MINUTES. The interval must be one of the array's strings.
                    int intervalIndex = Arrays.asList(activity.getResources().getStringArray(R.array.interval)).indexOf(activity.alarmInterval);
                    // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, activity.alarmTime, INTERVAL_VALUES[intervalIndex], pendingIntent);


                    Intent listIntent = new Intent(activity.getApplicationContext(), RepeatingAlarmListActivity.class);
                    // Reached only after a successful insert. Both failure paths stay on this form
                    // with a dialog.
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
