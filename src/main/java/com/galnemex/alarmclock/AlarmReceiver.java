/*
 * Receives the play-alarm broadcast and starts AlarmIntentService with the same action, copying
 * only the alarm mode extra across; other actions and null intents are ignored.
 */
package com.galnemex.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.galnemex.alarmclock.ACTION_PLAY_ALARM")) {
                String alarmMode = intent.getStringExtra("com.galnemex.alarmclock.ALARM_MODE");
                Intent serviceIntent = new Intent(context, AlarmIntentService.class);
                serviceIntent.setAction("com.galnemex.alarmclock.ACTION_PLAY_ALARM");
                // The service reads this extra to decide which enable flag applies, so the key
                // must match on both sides.
                serviceIntent.putExtra("com.galnemex.alarmclock.ALARM_MODE", alarmMode);
                context.startService(serviceIntent);
            }
        }
    }
}
