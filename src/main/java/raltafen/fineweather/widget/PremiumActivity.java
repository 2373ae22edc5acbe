/*
 * Shows the premium layout and reports the screen to analytics. Google Analytics and Flurry
 * sessions open in onStart after super and close in onStop before super, so each pair brackets the
 * time the screen is visible.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

public class PremiumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);
        ((FineApp)getApplication()).getTracker(FineApp.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
        FlurryAgent.onStartSession( this, "YOUR_FLURRY_API_KEY" );
    }
}
