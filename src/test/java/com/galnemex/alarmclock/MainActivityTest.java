/*
 * Robolectric tests of the main screen, started from the manifest's launcher intent through
 * Screens. The first test checks the ad view, the alarm volume stream, the two buttons that start
 * the hubs, and that exactly one GPS listener is registered, even after the screen is rebuilt. The
 * second test drives the menu dialogs and reads the preference flags they write. Each click is
 * paired with Screens.next, which takes the intent that click started, so every check looks at the
 * right screen.
 */
package com.galnemex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheMainScreenWhoseButtonsOpenBothHubs() {
        MainActivity main = Screens.launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_activity_adView).getVisibility());
        assertEquals(AudioManager.STREAM_ALARM, main.getVolumeControlStream());
        Screens.click(main, R.id.main_activity_onetime_alarm_button);
        // The intent from the first button is taken off the queue here, so the next check sees
        // only the intent from the repeating button.
        Screens.next(main, OnetimeAlarmActivity.class);
        Screens.click(main, R.id.main_activity_repeating_alarm_button);
        Screens.next(main, RepeatingAlarmActivity.class);

        // The manifest grants the fine location permission, so GPS updates are asked for.
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        List<LocationListener> listeners = shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
        assertEquals(1, listeners.size());
        assertTrue(listeners.get(0) instanceof LocationUpdateListener);
        // A rotation recreates the screen; the old screen's listener goes with it.
        main.recreate();
        // Running the main looper's pending work finishes the recreation before the listeners are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One listener, not two: the new screen registered its own listener and the old one was
        // removed.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void menuDialogsDisableThenEnableEachKind() {
        MainActivity main = Screens.launch();
        // Each kind has its own preferences file and flag key, and toggle must be given the exact
        // strings the app writes.
        toggle(main, R.id.action_onetime_alarm, "com.galnemex.alarmclock.ONETIME_ALARM", "com.galnemex.alarmclock.ONETIME_ALARM_FLAG");
        toggle(main, R.id.action_repeating_alarm, "com.galnemex.alarmclock.REPEATING_ALARM", "com.galnemex.worldclock.REPEATING_ALARM_FLAG");
    }

    /** Disables the kind through its menu dialog, then enables it again, under AlarmIntentService's key. */
    private static void toggle(MainActivity main, int menuItem, String preferences, String key) {
        // The preferences object is fetched once and read after each dialog answer, so it must
        // show what the dialog wrote.
        SharedPreferences flags = main.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        shadowOf(main).clickMenuItem(menuItem);
        // The positive button disables the kind.
        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The default is true, so a key the dialog never wrote fails this check instead of passing
        // by chance.
        assertFalse(flags.getBoolean(key, true));
        shadowOf(main).clickMenuItem(menuItem);
        Screens.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The default is false here for the same reason: only a written true passes.
        assertTrue(flags.getBoolean(key, false));
    }
}
