/*
 * Stand-in for the support library's activity base, under the shrunk name that the screens
 * extend. The registries serve no class of this name; this one hands on to the framework's
 * Activity and its action bar.
 */
package android.support.v7.a;

public class e extends android.app.Activity {

    /** The action bar of this screen. */
    public a g() {
        return new a(getActionBar());
    }
}
