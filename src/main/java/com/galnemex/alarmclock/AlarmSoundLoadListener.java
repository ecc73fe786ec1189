/*
 * SoundPool callback that waits for one sample, the one whose id load returned to
 * AlarmIntentService, and plays it once it is ready.
 */
package com.galnemex.alarmclock;

import android.media.SoundPool;

//=============================================================================
class AlarmSoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    AlarmIntentService service;
    int alarmSoundID;

    AlarmSoundLoadListener (AlarmIntentService service, int alarmSoundID)
    {  this.service = service;
       this.alarmSoundID = alarmSoundID;
    }

    /**
     * Plays the alarm sound once, at full volume, when it has loaded. Status 0 means success; a
     * failed load plays nothing.
     */
    public void onLoadComplete (SoundPool soundPool, int sampleId, int status)
    {
        // The id check ignores load completions for any other sample in the same pool. A loop
        // count of 0 means a single play.
        if(status == 0 && sampleId == alarmSoundID)
        {soundPool.play(alarmSoundID, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
