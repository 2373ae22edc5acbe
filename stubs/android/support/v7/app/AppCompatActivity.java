// Stand-in for appcompat-v7 (not served): android.support.v7.app.AppCompatActivity, a support-v4
// FragmentActivity whose support action bar hands on to the framework action bar.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.Window;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /**
     * Makes the toolbar this activity's action bar, through the framework's setActionBar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        // Uses the framework call, which needs API 21; appcompat's own version wraps the toolbar
        // itself and also works on older versions.
        setActionBar(toolbar);
        supportActionBar = null;
    }

    /**
     * A layout's fragment tag makes a support fragment, as in later support-v4 FragmentActivity:
     * the framework hands "fragment" to its own fragments from this call, and r7's
     * FragmentActivity only answers the older call without a parent.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * The options panel counts as prepared even without a visible item, as appcompat has it (r7's
     * FragmentActivity asks for one): the toolbar's navigation button only reaches
     * onOptionsItemSelected once the panel was prepared.
     */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean prepared = super.onPreparePanel(featureId, view, menu);
        return prepared || featureId == Window.FEATURE_OPTIONS_PANEL;
    }

    /**
     * The action bar wrapping the framework one, or null when the activity has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar frameworkBar = getActionBar();
        if (frameworkBar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.frameworkBar != frameworkBar) {
            supportActionBar = new ActionBar(frameworkBar);
        }
        return supportActionBar;
    }
}
