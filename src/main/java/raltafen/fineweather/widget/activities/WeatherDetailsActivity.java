package raltafen.fineweather.widget.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.adapters.WeatherPagerAdapter;
import raltafen.fineweather.widget.data.AnimationDirection;
import raltafen.fineweather.widget.data.AnimationParams;
import raltafen.fineweather.widget.data.EmptyResult;
import raltafen.fineweather.widget.data.LoadStatus;
import raltafen.fineweather.widget.data.ShowLocationRequest;
import raltafen.fineweather.widget.data.NetworkError;
import raltafen.fineweather.widget.data.WeatherSettings;
import raltafen.fineweather.widget.data.WidgetInfoResult;
import raltafen.fineweather.widget.dialogs.RateAppDialog;
import raltafen.fineweather.widget.fragments.BaseDayFragment;
import raltafen.fineweather.widget.fragments.NavigationDrawerFragment;
import raltafen.fineweather.widget.jobs.WeatherUpdateJobBuilder;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.util.crypto.AesCipher;

import com.activeandroid.query.Select;

/**
 * The main screen: the weather of the location chosen in the drawer, as pages (the forecast list,
 * "now" when the forecast starts today, then one page per day) under a toolbar and a strip of page
 * titles. The locations drawer sits at the start edge.
 */
public class WeatherDetailsActivity extends AppCompatActivity {

    public ViewPager pager;
    private WeatherPagerAdapter pagerAdapter;
    private NavigationDrawerFragment drawer;
    /**
     * The location shown, or null before the drawer has chosen one and after the last one is gone.
     */
    private FNLocation location;
    /**
     * Index of the selected page; PageChangeListener compares against it to choose the side a page
     * animates in from.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The pager gets its adapter with the first weather shown.
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        // The drawer's locations load in the background; the widget or alert location has to be
        // handed to it before they arrive.
        drawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        Intent intent = getIntent();
        if (Constants.WIDGET_CLICKED_ACTION.equals(intent.getAction())) {
            // A missing extra reads as -1; then no row matches and no widget is handed to the
            // drawer.
            FNWidgetInfo info = new Select().from(FNWidgetInfo.class)
                    .where("Id=?", intent.getLongExtra(Constants.EXTRA_FN_WIDGET_ID, -1))
                    .executeSingle();
            if (info != null) {
                drawer.setWidgetInfo(info);
            }
        } else if (Constants.ALERT_SHOW_ACTION.equals(intent.getAction())) {
            drawer.setSelectedLocationId(intent.getLongExtra(Constants.FN_LOC_ID, -1));
        }

        // Each fresh start counts as one launch for the rate prompt.
        if (savedInstanceState == null && RateAppDialog.shouldShowRateDialog(this)) {
            new RateAppDialog().show(getFragmentManager(), "rateApp");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky, so events posted while this screen was stopped, such as EmptyResult after a
        // settings change, arrive on start.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each return, so a purchase made meanwhile hides the button.
        drawer.setPremiumVisibility(new AesCipher().isKeyValid(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStop() {
        // Events posted from here until the next start are missed unless they are sticky.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Shows the stored weather of the current location; with cached false, or when the location
     * has no weather yet, asks the server for it instead, and the WidgetInfoResult of that refresh
     * shows it.
     */
    public void loadWeather(boolean cached) {
        // No location chosen yet, or the last one is gone: nothing to load.
        if (location == null) {
            return;
        }
        // With cached false the database isn't read, so a server refresh is always asked for.
        WeatherHolder holder = cached ? findLatestHolder() : null;
        if (holder != null) {
            showWeather(holder);
        } else {
            new WeatherUpdateJobBuilder().setLocationId(location.getId().intValue()).schedule();
        }
    }

    /**
     * The holder of the location's latest update, as AlertCheckJob finds it.
     */
    private WeatherHolder findLatestHolder() {
        return new Select().from(WeatherHolder.class)
                .where("Location=?", location.getId())
                .and("timestamp=?", location.updateWeatherTimestamp)
                .executeSingle();
    }

    private void showWeather(WeatherHolder holder) {
        // Filled before cacheBackgrounds, which reads its hour and day conditions.
        holder.initDataFromDb();
        cacheBackgrounds(holder);

        pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setWeatherHolder(holder);
        // The new pages animate in again.
        BaseDayFragment.shownDays.clear();
        pager.setAdapter(pagerAdapter);
        // Opens on "now", or on the first day when the forecast doesn't start today; set first,
        // so the page change doesn't post for it too. Posted, as a pager not yet in its window
        // makes its pages only when it is attached.
        currentPage = 1;
        pager.setCurrentItem(currentPage, false);
        pager.post(new PostAnimationRunnable(this, currentPage));
    }

    /**
     * The day pages read their backgrounds from FineApp's cache.
     */
    private void cacheBackgrounds(WeatherHolder holder) {
        cacheBitmap(holder.ccWHour.weather.resBg);
        for (WeatherDayCondition day : holder.getWeatherDayConditionList()) {
            cacheBitmap(day.midWeather.resBg);
        }
    }

    private void cacheBitmap(int resBg) {
        // Each resource is decoded once; later calls reuse the cached bitmap.
        if (FineApp.getInstance().getCachedBitmap(resBg) == null) {
            FineApp.getInstance().cacheBitmap(resBg, BitmapFactory.decodeResource(getResources(), resBg));
        }
    }

    /**
     * Tells the page at that index (carried in durationMs, see BaseDayFragment) to play its entry
     * animation; the page removes the sticky event when it takes it.
     */
    void postAnimation(int page, AnimationDirection direction) {
        AnimationParams params = new AnimationParams();
        params.animation = direction;
        params.durationMs = page;
        // Sticky, so a page made after this post still gets it.
        EventBus.getDefault().postSticky(params);
    }

    private void clearWeather() {
        location = null;
        currentPage = 0;
        pagerAdapter = null;
        // Removes the old location's pages; nothing is shown until another location is chosen.
        pager.setAdapter(null);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShowLocationRequest request) {
        // A request without a location leaves the current weather on screen.
        if (request.location == null) {
            return;
        }
        location = request.location;
        getSupportActionBar().setTitle(location.locName + ", " + location.locCountry);
        loadWeather(true);
    }

    /**
     * The end of a refresh: shows the location's weather if it is newer than the one shown.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(WidgetInfoResult result) {
        if (result.getStatus() != LoadStatus.OK || location == null) {
            return;
        }
        WeatherHolder holder = findLatestHolder();
        // showWeather rebuilds the pages and replays their animations, so it is skipped while the
        // adapter already holds this holder.
        if (holder != null && (pagerAdapter == null || holder != pagerAdapter.getWeatherHolder())) {
            showWeather(holder);
        }
    }

    /**
     * Posted when the last location is deleted.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(WeatherSettings settings) {
        clearWeather();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NetworkError error) {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Posted sticky when settings changed while this screen was away: shows the weather again.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EmptyResult settingsChanged) {
        // Removed first, so it isn't delivered again on the next start.
        EventBus.getDefault().removeStickyEvent(settingsChanged);
        loadWeather(true);
    }
}
