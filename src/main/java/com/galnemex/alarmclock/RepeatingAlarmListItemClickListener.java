/*
 * Deletes a repeating alarm when its row in the list is tapped. The row's text is looked up in the
 * activity's alarmIdsByLabel to get the row id. The row is deleted through the activity's
 * alarmDatabase, the AlarmManager alarm registered under that id is cancelled, and the list
 * activity is started again so the list is rebuilt.
 */
package com.galnemex.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//=============================================================================
class RepeatingAlarmListItemClickListener implements AdapterView.OnItemClickListener
{
    RepeatingAlarmListActivity activity;

    RepeatingAlarmListItemClickListener(RepeatingAlarmListActivity a)
    {super();
     activity = a;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Each list row must be a plain TextView, and its text must be a key of alarmIdsByLabel,
        // or the lookup finds no id.
        String label = ((TextView)view).getText().toString();
        String alarmId = activity.alarmIdsByLabel.get(label);

        // delete the alarm
        try
        {activity.alarmDatabase.deleteAlarm(alarmId);
        }
        catch(android.database.SQLException exception)
        {}

        // delete the AlarmManager alarm
        int requestCode = Integer.parseInt(alarmId);
        // To cancel the alarm, this intent has to match the scheduled one in receiver, action and
        // request code. The ALARM_MODE extra plays no part in that match.
        Intent intent = new Intent(activity.getApplicationContext(), AlarmReceiver.class);
        intent.setAction("com.galnemex.alarmclock.ACTION_PLAY_ALARM");
        intent.putExtra("com.galnemex.alarmclock.ALARM_MODE", "repeating");
        // FLAG_UPDATE_CURRENT returns the existing PendingIntent when one matches, and cancel()
        // then removes it from AlarmManager.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // Update this activity:
        intent = new Intent(activity.getApplicationContext(), RepeatingAlarmListActivity.class);
        // Restarting the list activity reloads it from the database, now without the deleted row.
        activity.startActivity(intent);
   }
}
