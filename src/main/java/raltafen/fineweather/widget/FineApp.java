/*
 * Sets up the app process and keeps a few shared handles for the rest of the code. The constructor
 * publishes the instance before onCreate runs. onCreate then reads the manifest debuggable flag,
 * and the event bus, image loader and job queue logging all depend on that flag, so it is read
 * first. After that it configures crash reporting, time zone data, the default font, the event
 * bus, the job queue, the image loader and the database, and then starts the weather refresh
 * service. Lifecycle callbacks watch for the weather details screen, and the in-memory bitmap
 * cache is emptied when that screen is destroyed.
 */
package raltafen.fineweather.widget;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;

import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.services.RefreshWeatherService;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.crashlytics.android.Crashlytics;
import com.path.android.jobqueue.JobManager;
import com.scurab.android.anuitor.service.AnUitorService;
import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FineApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Built by initJobManager during onCreate, so it is null before then.
     */
    private JobManager jobManager;
    /**
     * Holds the most recently created weather details activity, compared by identity when
     * activities are destroyed.
     */
    private Activity weatherDetailsActivity;

    /**
     * Stays false until onCreate reads the manifest flag. JobLogger and the setup steps read it
     * afterwards.
     */
    public static boolean isDebuggable;
    private static FineApp instance;
    /**
     * Stays null until onCreate assigns it, so static callers must not use it earlier.
     */
    private static Context appContext;

    private Picasso requestQueue;
    /**
     * Keyed by resource id. The first bitmap stored for an id stays until the cache is cleared.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    private final Logger logger ;

    public FineApp() {
        super();
        // Set in the constructor, so getInstance works even before onCreate.
        instance = this;
        logger = LoggerFactory.getLogger(FineApp.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static FineApp getInstance() {
        return instance;
    }

    /**
     * The analytics trackers that the older screens ask for.
     */
    public enum TrackerName {
        GLOBAL_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    /**
     * One tracker for each name, made on its first request.
     */
    public synchronized Tracker getTracker(TrackerName name) {
        // The method is synchronized, so two threads making the first request for one name still
        // create just one tracker.
        if (!trackers.containsKey(name)) {
            trackers.put(name, GoogleAnalytics.getInstance(this).newTracker(name.name()));
        }
        return trackers.get(name);
    }

    @Override public void onCreate() {
        super.onCreate();

        // The flag is true only when the debuggable bit is set in the application flags.
        isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(isDebuggable) {
            logger.info("FineApp init");
        }
        Fabric.with(this, new Crashlytics());
        net.danlew.android.joda.JodaTimeAndroid.init(this);
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaLight.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyConfig.initDefault(calligraphyConfig);

        appContext = getApplicationContext();

        if(isDebuggable) {
            AnUitorService.startService(this, 0);
        }

        // installDefaultEventBus only works before any default bus exists. No-subscriber events
        // are logged and posted only in debuggable builds.
        EventBus.builder()
                .logNoSubscriberMessages(isDebuggable)
                .sendNoSubscriberEvent(isDebuggable)
                .installDefaultEventBus();

        initJobManager();
        initRequestQueue();
        ActiveAndroid.initialize(this);

        startService(new Intent(this, RefreshWeatherService.class));

        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Keeps the first bitmap for an id. If id 7 is already cached, a second put for 7 is ignored.
     */
    public void cacheBitmap(int bitmapResId,Bitmap bitmap) {
        if(getCachedBitmap(bitmapResId)==null) {
            bitmapCache.put(bitmapResId, bitmap);
        }
    }

    /**
     * Returns null when no bitmap is cached for the id.
     */
    public Bitmap getCachedBitmap(int bitmapResId) {

        return bitmapCache.get(bitmapResId);
    }

    private void initRequestQueue() {
        requestQueue =  new Picasso.Builder(this)
                .indicatorsEnabled(false)
                .loggingEnabled(isDebuggable)
                .build();
    }

    /**
     * Initializes the JobManager Configuration
     */
    private void initJobManager() {

        // Allows between 0 and 3 consumer threads, adding a consumer for every 2 pending jobs, so
        // 5 jobs still use at most 3 threads. An idle consumer is kept alive for 15 seconds.
        com.path.android.jobqueue.config.Configuration.Builder custom = new com.path.android.jobqueue.config.Configuration.Builder(this)
                .minConsumerCount(0)
                .maxConsumerCount(3)
                .loadFactor(2)
                .consumerKeepAlive(15);

        if(isDebuggable) {
            custom.customLogger(new JobLogger(this));
        }

        com.path.android.jobqueue.config.Configuration configuration = custom.build();
        jobManager = new JobManager(this, configuration);
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public Picasso getRequestQueue() {
        return requestQueue;
    }

    public void clearBitmapCache() {
        bitmapCache.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
       // Only weather details instances are tracked. A newly created one replaces the earlier
       // reference.
       if(activity instanceof WeatherDetailsActivity) {
            weatherDetailsActivity = activity;
        }
    }

    /**
     * These lifecycle callbacks are empty; the interface requires them.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Losing the current details activity drops its reference and empties the bitmap cache, so
     * cached bitmaps live only as long as that screen; an older one destroyed after a newer one
     * was created leaves both alone.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        if(isDebuggable) {
            logger.debug(activity.getClass().getName()+" is destroyed");
        }
        if(activity == weatherDetailsActivity) {
            weatherDetailsActivity = null;
            if(isDebuggable)
                logger.debug("main activity destroyed");
            getInstance().clearBitmapCache();
        }
    }

    /**
     * The precondition is that a weather details activity has been tracked, because its reference
     * is dereferenced. NEW_TASK with CLEAR_TASK starts the fresh screen as the root of a new task.
     */
    public void restartWeatherDetails() {
        weatherDetailsActivity.finish();
        Intent intent = new Intent(this,WeatherDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
