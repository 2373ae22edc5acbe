package raltafen.fineweather.widget;

import a.b.a.c_2;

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
import com.crashlytics.android.Crashlytics;
import com.f.a.a.e_2;
import com.scurab.android.anuitor.service.AnUitorService;
import com.squareup.a.ak;
import com.squareup.a.am;

import e.a.a.a.b_2;

import io.a.a.a.f;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application subclass that keeps process-wide singletons: job manager, request queue, bitmap
 * cache and a reference to the open weather details activity.
 */
public class FineApp extends Application implements Application.ActivityLifecycleCallbacks {

    private e_2 jobManager;
    private Activity weatherDetailsActivity;

    public static boolean isDebuggable;
    private static FineApp instance;
    private static Context appContext;

    private ak requestQueue;
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    private final Logger logger ;

    /**
     * The instance is set in the constructor so getInstance works before onCreate runs; appContext
     * stays null until onCreate.
     */
    public FineApp() {
        super();
        instance = this;
        logger = LoggerFactory.getLogger(FineApp.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static FineApp getInstance() {
        return instance;
    }

    @Override public void onCreate() {
        super.onCreate();

        // Debug-only features below (logging, AnUitorService, job logging) all hinge on this
        // manifest flag, so it must be set first.
        isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(isDebuggable) {
            logger.info("FineApp init");
        }
        f.a(this, new Crashlytics());
        c.a.a.a.a_2.a(this);
        b_2 calLigraphyConfig = new b_2()
                .a("fonts/HelveticaLight.ttf")
                .a(R.attr.fontPath)
                .a();
        e.a.a.a.a_2.a(calLigraphyConfig);

        // Set before initJobManager, initRequestQueue and the service start, which may reach for
        // getAppContext.
        appContext = getApplicationContext();

        if(isDebuggable) {
            AnUitorService.a(this, 0);
        }

        c_2.b()
                .a(isDebuggable)
                .b(isDebuggable)
                .a();

        // Job manager and request queue must exist before RefreshWeatherService starts, since the
        // service may use them.
        initJobManager();
        initRequestQueue();
        ActiveAndroid.initialize(this);

        startService(new Intent(this, RefreshWeatherService.class));

        // Registered last, so activities created before this point are never tracked in
        // weatherDetailsActivity.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * First bitmap for an id wins; later puts for the same id are ignored rather than replacing
     * it.
     */
    public void cacheBitmap(int bitmapResId,Bitmap bitmap) {
        if(getCachedBitmap(bitmapResId)==null) {
            bitmapCache.put(bitmapResId, bitmap);
        }
    }

    public Bitmap getCachedBitmap(int bitmapResId) {

        return bitmapCache.get(bitmapResId);
    }

    private void initRequestQueue() {
        requestQueue =  new am(this)
                .a(false)
                .b(isDebuggable)
                .a();
    }

    /**
     * Initializes the JobManager Configuration
     */
    private void initJobManager() {

        // Job manager settings; the JobLogger is attached only in debuggable builds.
        com.f.a.a.b.c_2 custom = new com.f.a.a.b.c_2(this)
                .c(0)
                .b(3)
                .d(2)
                .a(15);

        if(isDebuggable) {
            custom.a(new JobLogger(this));
        }

        com.f.a.a.b.a_2 configuration = custom.a();
        jobManager = new e_2(this, configuration);
    }

    public e_2 getJobManager() {
        return jobManager;
    }

    public ak getRequestQueue() {
        return requestQueue;
    }

    public void clearBitmapCache() {
        bitmapCache.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
       if(activity instanceof WeatherDetailsActivity) {
            weatherDetailsActivity = activity;
        }
    }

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
     * Losing the details activity drops its reference and empties the bitmap cache, so cached
     * bitmaps live only as long as that screen.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        if(isDebuggable) {
            logger.debug(activity.getClass().getName()+" is destroyed");
        }
        if(activity instanceof WeatherDetailsActivity) {
            weatherDetailsActivity = null;
            if(isDebuggable)
                logger.debug("main activity destroyed");
            getInstance().clearBitmapCache();
        }
    }

    /**
     * Throws NullPointerException if no WeatherDetailsActivity is alive; callers must only use
     * this while the screen exists.
     */
    public void restartWeatherDetails() {
        weatherDetailsActivity.finish();
        Intent intent = new Intent(this,WeatherDetailsActivity.class);
        // A new, cleared task ensures only the fresh details screen remains after the restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
