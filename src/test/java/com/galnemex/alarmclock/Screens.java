/*
 * Helpers that drive screens the way a user does. launch starts MainActivity from the manifest's
 * launcher intent. click taps a view, and next turns the screen that the tap started into a live
 * activity. answerDialog presses a button on the newest dialog and then runs queued work. A click
 * must be followed by next, because next takes the oldest intent still queued on that activity.
 */
package com.galnemex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moves through the app's screens the way a user does. */
final class Screens {

    /** Starts the app as the launcher does. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails unless the manifest's launcher entry names MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Taps the view with this id. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Shows the screen that was started last, which must be of this class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is removed from the queue; if nothing was started it is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent, so it receives every extra the previous
        // screen sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Presses this button of the dialog that is showing. */
    static void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Button handlers may post work; running the looper lets that work finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
