// Stand-in for the support library's ActionBar (android.support.v7.app.ActionBar), as e.i() hands it out: the platform's ActionBar under the short names called.
package android.support.v7.app;

public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as "up". */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home button. */
    public void b(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    /** Makes the home button clickable. */
    public void e(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** The image of the "up" button. */
    public void a(int indicatorResId) {
        bar.setHomeAsUpIndicator(indicatorResId);
    }
}
