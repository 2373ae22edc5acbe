// Stand-in for appcompat-v7 (not served): android.support.v7.app.ActionBar, handing each call on to
// the framework android.app.ActionBar it wraps.
package android.support.v7.app;

/**
 * Concrete, unlike appcompat's abstract ActionBar; each call goes to the wrapped framework bar.
 */
public class ActionBar {

    final android.app.ActionBar frameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
    }

    public void setTitle(CharSequence title) {
        frameworkBar.setTitle(title);
    }

    public void setTitle(int resId) {
        frameworkBar.setTitle(resId);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        frameworkBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        frameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        frameworkBar.setHomeButtonEnabled(enabled);
    }
}
