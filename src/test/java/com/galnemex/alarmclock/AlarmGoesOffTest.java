/*
 * Robolectric tests that drive the app through its real screens to save a one-time alarm, then
 * play AlarmManager's part: they send the scheduled PendingIntent, drain the main looper, and
 * build AlarmIntentService from the service intent that this started. The LastSoundPool shadow
 * captures the SoundPool the service creates, so tests can simulate its load callback and count
 * playbacks. Screens helpers launch and click, and @Before clears the captured pool so that no
 * pool carries over into the next test.
 */
package com.galnemex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The Config line installs LastSoundPool for every SoundPool created during these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlarmGoesOffTest.LastSoundPool.class)
public class AlarmGoesOffTest {

    /** Keeps the SoundPool that the service makes, which the test cannot reach otherwise. */
    @Implements(SoundPool.class)
    public static class LastSoundPool extends ShadowSoundPool {
        /**
         * Static because the service builds the pool itself. Only the most recent pool that had a
         * listener set is kept.
         */
        static SoundPool last;
        @RealObject SoundPool pool;

        @Implementation
        @Override
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
            // Captured when a listener is set, so a service that never registers one leaves last
            // null, which disabledKindPlaysNothing checks.
            last = pool;
            super.setOnLoadCompleteListener(listener);
        }
    }

    @Before
    public void forgetPool() {
        LastSoundPool.last = null;
    }

    /** Fires the alarm that the one-time screens set, as AlarmManager does, and starts the service it asks for. */
    private static AlarmIntentService fireOnetimeAlarm(MainActivity main) throws PendingIntent.CanceledException {
        Screens.click(main, R.id.main_activity_onetime_alarm_button);
        OnetimeAlarmActivity hub = Screens.next(main, OnetimeAlarmActivity.class);
        Screens.click(hub, R.id.onetime_alarm_activity_add_new_alarm_button);
        OnetimeNewAlarmActivity newAlarm = Screens.next(hub, OnetimeNewAlarmActivity.class);
        Screens.click(newAlarm, R.id.onetime_new_alarm_activity_save_button);
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Sending the next scheduled alarm's operation delivers its broadcast as AlarmManager
        // would at trigger time.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        // Idling runs the queued broadcast on the main looper, so the service has been started
        // before the next line looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("onetime", started.getStringExtra("com.galnemex.alarmclock.ALARM_MODE"));
        // Delivers the started intent with flags 0 and start id 1, then returns the service so its
        // fields can be checked.
        return Robolectric.buildService(AlarmIntentService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void firedAlarmPlaysTheSoundOnceItHasLoaded() throws Exception {
        AlarmIntentService service = fireOnetimeAlarm(Screens.launch());
        // The service has already stopped itself, but the pool's load callback still arrives
        // afterwards and is what plays the sound.
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowSoundPool pool = shadowOf(LastSoundPool.last);
        // An unsuccessful load must not play, matching the status check in AlarmSoundLoadListener.
        pool.notifyResourceLoaded(R.raw.alarmsound, false);
        assertFalse(pool.wasResourcePlayed(R.raw.alarmsound));
        // The successful notice triggers play. A count of 1 shows a single playback, and the
        // earlier failure queued nothing.
        pool.notifyResourceLoaded(R.raw.alarmsound, true);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.alarmsound).size());
    }

    @Test
    public void disabledKindPlaysNothing() throws Exception {
        MainActivity main = Screens.launch();
        shadowOf(main).clickMenuItem(R.id.action_onetime_alarm);
        // The test expects that confirming this menu's dialog leaves the fired service with no
        // SoundPool listener at all.
        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        fireOnetimeAlarm(main);
        assertNull(LastSoundPool.last);
    }

    @Test
    public void recordsTheLastGpsFixAsDigits() throws Exception {
        MainActivity main = Screens.launch();
        AlarmIntentService service = fireOnetimeAlarm(main);
        // No fix has been simulated yet, so the service reports no location.
        assertFalse(service.locationFound);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.774);
        fix.setLongitude(-122.419);
        // The simulated fix becomes the GPS provider's latest location, which the second alarm's
        // service reads.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        service = fireOnetimeAlarm(main);
        assertTrue(service.locationFound);
        // Each digit is stored plus one; sign 2 is west.
        assertEquals(2, service.longitudeSign);
        // For longitude -122.419 the digits 1, 2, 2, 4, 1 are stored as 2, 3, 3, 5, 2, and the
        // third decimal plays no part.
        assertEquals(2, service.longitudeHundreds);
        assertEquals(3, service.longitudeTens);
        assertEquals(3, service.longitudeUnits);
        assertEquals(5, service.longitudeTenths);
        assertEquals(2, service.longitudeHundredths);
        // Latitude 37.774 gives digits 0, 3, 7, 7, 7, stored as 1, 4, 8, 8, 8. A hundreds digit of
        // 0 is still stored, as 1.
        assertEquals(1, service.latitudeHundreds);
        assertEquals(4, service.latitudeTens);
        assertEquals(8, service.latitudeUnits);
        assertEquals(8, service.latitudeTenths);
        assertEquals(8, service.latitudeHundredths);
    }
}
