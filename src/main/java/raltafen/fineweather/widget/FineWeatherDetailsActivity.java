/*
 * Full-screen forecast details screen for one widget: onCreate loads and validates the widget's
 * stored forecast and location, fills a custom action bar, and may show change-log, rate and
 * primary-location prompts. Each onResume starts a background LoadRunnable, and showForecast then
 * attaches the pager adapter and hides the progress bar. The static finishOnLeave flag closes the
 * screen when the user leaves the app, but stays cleared while the menu opens the app's own
 * locations, rules or preferences screens. A refresh item shows a blocking progress dialog and
 * runs a RefreshTask on the widget's location.
 */
package raltafen.fineweather.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import raltafen.fineweather.widget.dialogs.AboutDialog;
import raltafen.fineweather.widget.dialogs.RateAppDialog;
import raltafen.fineweather.widget.base.ChangeLog;
import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.pager.ForecastPagerAdapter;
import raltafen.fineweather.widget.rules.Rule;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

public class FineWeatherDetailsActivity extends SherlockFragmentActivity {
    /**
     * Static, so every instance shares it; onResume resets it to true and onUserLeaveHint reads
     * it.
     */
    private static boolean finishOnLeave = true;
    Settings settings;
    ProgressDialog progressDialog;
    View backButton;
    int widgetId;
    ForecastContainer forecast;
    GeoLocation location;
    TextView cityLabelView;

    ForecastPagerAdapter pagerAdapter;
    ViewPager pager;
    private ProgressBar progressBar;

    Rule rule;

    /**
     * Created with the instance and given this activity, so refresh results can be delivered back
     * to it.
     */
    Handler refreshHandler = new RefreshHandler(this);

    /**
     * pagerAdapter must be assigned before this call. Page 1 is selected first, which leaves page
     * 0 one swipe to the left and reachable through the home item.
     */
    protected final void showForecast() {
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(1);
        pager.
                setOnPageChangeListener(new PageChangeListener(this));
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.start(this);
        // Inflate our custom layout.
        View mCustomView = getLayoutInflater().inflate(
                R.layout.action_bar_layout, null);

        backButton = mCustomView.findViewById(R.id.image_back_button);
        backButton.setOnClickListener(new BackClickListener(this));
        TextView cityLabel = (TextView) mCustomView
                .findViewById(R.id.text_city_label);

        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Apply the custom view.
        getSupportActionBar()
                .setCustomView(mCustomView, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        // Hides the status bar; the custom action bar set above still shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.details_weather);
        settings = Settings.getInstance(getApplicationContext());

        Intent intent = getIntent();
        // Falls back to 0 when the intent carries no widget id, so Settings is then asked for
        // widget 0's data.
        widgetId = intent.getIntExtra(CommonExtras.WidgetId.value, 0);
        forecast = settings.loadForecast(widgetId, this);
        // Validation runs before any page can read the forecast.
        forecast.mForecastInfo.validate();
        location = settings.loadGeoname(widgetId, this);
        pager = (ViewPager) findViewById(R.id.ViewPager);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        cityLabel.setText(location.getLabelToDisplay());

        ChangeLog cl = new ChangeLog(this);
        if (cl.isFirstRun()) {
            cl.getLogDialog().show();
        }
        // Shown through the platform fragment manager, while the About dialog below uses the
        // support one.
        if (RateAppDialog.shouldShowRateDialog(this)) {
            RateAppDialog rd = new RateAppDialog();
            rd.show(getFragmentManager(), "Rater Dialog");
        }

        // A rule id of -1 means no primary location is stored, so the user is offered this
        // widget's location; PrimaryDialogListener handles yes and no simply closes.
        if (settings.getRuleId() == -1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.primary_location_not_set)
                    .setMessage(
                            getResources().getString(R.string.wanna_use)
                                    + location.getLabelToDisplay()
                                    + getResources().getString(
                                    R.string.as_primary_loc))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes,
                            new PrimaryDialogListener(this))
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;
        switch (id) {
            case 3:
                // The labels match the hour values {1, 3, 8, 12} passed to SilenceHoursListener by
                // position; both arrays must change together.
                String[] strArray = {"1 hour", "3 hours", "8 hours", "12 hours"};
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(
                                getResources().getString(
                                        R.string.do_not_notify_me_about_this_event_for_))
                        .setItems(strArray, new SilenceHoursListener(this, strArray,
                                new int[]{1, 3, 8, 12})).create();
                break;
        }
        return alertDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlurryAgent.endTimedEvent("FineWeatherDetailsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading runs off the main thread on every resume, so returning to the screen reloads the
        // data.
        Thread thr = new Thread(new LoadRunnable(this));
        thr.start();
        // Reset here so a return from one of the app's own screens finishes this one again on the
        // next real leave.
        finishOnLeave = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // For example, pressing Home with the flag true finishes the activity, so the next widget
        // tap opens a fresh one.
        if (finishOnLeave) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cleared for the app's own screens, so opening one does not finish this one.
        switch (item.getItemId()) {
            case R.id.m_cities:
                finishOnLeave = false;
                Intent intent = new Intent(this, LocationsActivity.class)
                        .putExtra(CommonExtras.WidgetId.value, widgetId);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.m_rules:
                finishOnLeave = false;
                Intent rulesIntent = new Intent(this, RulesListActivity.class)
                        .putExtra(CommonExtras.WidgetId.value, widgetId);
                // CLEAR_TOP removes any activities above an existing rules screen in its task
                // instead of stacking a second copy.
                rulesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(rulesIntent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.m_refresh:
                // Indeterminate and blocking; RefreshTask receives the location reloaded from
                // Settings instead of the field set in onCreate.
                progressDialog = ProgressDialog.show(this,
                        "", getResources().getString(R.string.updating_please_wait_),
                        true);
                new RefreshTask(this).execute(Settings.getInstance(this).loadGeoname(widgetId, this));
                break;
            case R.id.m_preferences:
                finishOnLeave = false;
                Intent prefIntent = new Intent(this,
                        PreferencesFromXml.class).putExtra(
                        CommonExtras.WidgetId.value, widgetId);
                startActivity(prefIntent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.m_about:
                FlurryAgent.logEvent("Show_About_Dialog_Clicked");
                AboutDialog ad = new AboutDialog();
                ad.show(getSupportFragmentManager(), "AboutDialog");
                break;
            case android.R.id.home:
                // Jumps to the first pager page rather than leaving the screen.
                pager.setCurrentItem(0);
                break;
            default:
                // Returning false passes unknown items on to other handlers.
                return false;
        }
        return true;
    }

}
