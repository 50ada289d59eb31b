// Stand-in for the support library's ActionBar (android.support.v7.app.ActionBar), as AppCompatActivity.getSupportActionBar() hands it out: hands on to the platform's ActionBar.
package android.support.v7.app;

public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as "up". */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home button. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    /** Makes the home button clickable. */
    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** The image of the "up" button. */
    public void setHomeAsUpIndicator(int indicatorResId) {
        bar.setHomeAsUpIndicator(indicatorResId);
    }
}
