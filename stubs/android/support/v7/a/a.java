/*
 * Stand-in for the support library's action bar, under its shrunk name: each call hands on to
 * the framework's ActionBar.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the home icon. */
    public void a(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** Sets the home icon. */
    public void a(int iconResId) {
        actionBar.setIcon(iconResId);
    }

    /** Sets the up indicator. */
    public void b(int indicatorResId) {
        actionBar.setHomeAsUpIndicator(indicatorResId);
    }
}
