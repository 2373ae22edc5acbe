/*
 * Downloads fresh weather for a set of locations, stores it and announces the widgets that were
 * updated. With no explicit list from the builder, onRun gathers the auto locations, the primary
 * location and each widget's location, then adds any location or widget given by id. Each
 * location's widget shows loading views first. Each response is then saved in its own transaction
 * as a new WeatherHolder with its days and hours. The location's timestamp is updated, and the
 * widget is pointed at the new holder. For the primary location an AlertCheckJob is queued. A
 * WidgetInfoResult is posted on EventBus at the end, or on cancel.
 */
package raltafen.fineweather.widget.jobs;

import android.appwidget.AppWidgetManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.data.LoadStatus;
import raltafen.fineweather.widget.data.WidgetInfoResult;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.models.responses.WeatherResponse;
import raltafen.fineweather.widget.network.Api;
import raltafen.fineweather.widget.network.ApiClients;
import raltafen.fineweather.widget.widgetproviders.WidgetProviderBase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherUpdateJob extends com.path.android.jobqueue.Job {

    Logger logger = LoggerFactory.getLogger(WeatherUpdateJob.class);

    /**
     * 0 means no extra location; the builder leaves it at 0 unless set.
     */
    private final int locationId;
    /**
     * 0 means no extra widget, the same convention as locationId.
     */
    private final long widgetInfoId;
    /**
     * Replaced by the builder's list when that list is non-null; each entry is removed once it has
     * been handled.
     */
    private List<FNLocation> locations = new ArrayList<>();
    /**
     * Posted on success after setValue and setStatus; onCancel posts it without setting either
     * here.
     */
    private WidgetInfoResult result = new WidgetInfoResult();
    /**
     * The set of widgets to report; 10 is only the initial capacity.
     */
    private Set<FNWidgetInfo> updatedWidgets = new HashSet<>(10);

    WeatherUpdateJob(WeatherUpdateJobBuilder builder) {
        // Priority 10. The jobqueue runs jobs of the same group one at a time, so update jobs
        // never overlap.
        super(new Params(10).groupBy("MassWeatherUpdateJob"));
        if (builder.locations != null) {
            this.locations = builder.locations;
        }
        this.locationId = builder.locationId;
        this.widgetInfoId = builder.widgetInfoId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        AppWidgetManager wm = AppWidgetManager.getInstance(FineApp.getAppContext());

        //fill location list
        if (locations.isEmpty()) {
            // The list returned by the query is then added to below.
            locations = new Select().from(FNLocation.class).where("is_auto = ?", true).execute();

            FNLocation primaryLocation = new Select().from(FNLocation.class).where("is_primary = ?", true)
                    .executeSingle();

            if (primaryLocation != null) {
                // Added without a contains check, so the primary location can appear twice if it
                // is also auto.
                locations.add(primaryLocation);
            }

            List<FNWidgetInfo> fnWidgetInfoList = new Select().from(FNWidgetInfo.class).execute();

            for (int i = 0; i < fnWidgetInfoList.size(); i++) {
                FNWidgetInfo curW = fnWidgetInfoList.get(i);

                // Only widget locations are de-duplicated here, and only as far as FNLocation's
                // contains() comparison goes.
                if (!locations.contains(curW.fnLocation)) {
                    locations.add(curW.fnLocation);
                }
            }
        }

        //add manually specified location
        if (locationId != 0) {
            FNLocation location =
                    new Select().from(FNLocation.class)
                            .where("Id = ?", locationId)
                            .executeSingle();
            if (location != null) {
                locations.add(location);
            } else {
                throw new IllegalStateException("fnLocation must not be null");
            }
        }

        if (widgetInfoId != 0) {
            FNWidgetInfo fnWidgetInfo = new Select()
                    .from(FNWidgetInfo.class)
                    .where("Id = ?", widgetInfoId)
                    .executeSingle();
            if (fnWidgetInfo != null) {
                locations.add(fnWidgetInfo.fnLocation);
                // The widget is marked as updated before its weather is fetched, so it is reported
                // even if the loop later updates it again.
                updatedWidgets.add(fnWidgetInfo);
            } else {
                throw new IllegalStateException("fnWidgetInfo must not be null");
            }
        }

        if (locations.isEmpty()) {
            // An empty list only logs; an OK result with no widgets is still posted.
            logger.debug("nothing to update");
        }

        for (int i = 0; i < locations.size(); i++) {

            FNLocation location = locations.get(i);
            // executeSingle returns one widget, so only one widget per location gets the loading
            // views.
            FNWidgetInfo w = new Select().from(FNWidgetInfo.class)
                    .where("location=?", location.getId())
                    .executeSingle();
            if (w != null) {
                wm.partiallyUpdateAppWidget(w.widgetId, WidgetProviderBase.buildLoadingViews(w.widgetId));
            }
        }

        Api.WeatherService service = ApiClients.createDefaultAdapter().create(Api.WeatherService.class);

        for (Iterator<FNLocation> iterator = locations.iterator(); iterator.hasNext(); ) {
            FNLocation location = iterator.next();

            // A failure here throws before the transaction begins, and the location stays in the
            // list.
            WeatherResponse response = service.getWeather(location.lat, location.lon, 0);

            long ts = 0;

            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise every save in this location's block is rolled back.
            ActiveAndroid.beginTransaction();
            WeatherHolder weatherHolder = new WeatherHolder();
            try {
                weatherHolder.fnLocation = location;

                weatherHolder.ccWHour = response.getCurrentCondition();
                weatherHolder.ccWHour.weather = Conditions.getWeatherByWeatherCode(weatherHolder.ccWHour.weatherCode);
                weatherHolder.ccWHour.weatherDesc = Conditions.getWeatherDescByWeatherCode(weatherHolder.ccWHour.weatherCode);
                // The current conditions are saved first, before the holder that references them.
                weatherHolder.ccWHour.save();

                // The same ts goes onto both the holder and the location; AlertCheckJob relies on
                // that to find this holder.
                ts = System.currentTimeMillis();

                weatherHolder.updateTimestamp = ts;
                weatherHolder.save();

                for (int j = 0; j < response.weatherDayConditionList.size(); j++) {

                    WeatherDayCondition wdc = response.weatherDayConditionList.get(j);
                    wdc.weatherHolder = weatherHolder;
                    // The day is saved before bindHours runs and before its hour rows are saved.
                    wdc.applyDateFormat();
                    wdc.save();
                    wdc.bindHours();

                    for (int k = 0; k < wdc.hourConditionList.size(); k++) {
                        WeatherHourCondition curHourCondition = wdc.hourConditionList.get(k);
                        curHourCondition.save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();

                // These steps run after setTransactionSuccessful but before endTransaction, so
                // they are committed together with the weather rows.
                weatherHolder.initDataFromDb();
                location.updateWeatherTimestamp = ts;
                location.save();

                if (location.isPrimary) {
                    logger.debug("location is primary - checking for weather alerts");
                    // The freshly built holder is passed in, so the alert check does not need to
                    // query for it.
                    FineApp.getInstance().getJobManager().addJobInBackground(new AlertCheckJob(location, weatherHolder));
                }
            } finally {
                ActiveAndroid.endTransaction();
            }

            FNWidgetInfo fnWidgetInfo = new Select()
                    .from(FNWidgetInfo.class)
                    .where("location=?", location.getId())
                    .executeSingle();

            if (fnWidgetInfo != null) {
                fnWidgetInfo.latestWeatherHolder = weatherHolder;
                fnWidgetInfo.save();
                updatedWidgets.add(fnWidgetInfo);
            }

            // Drops the handled location, so the list holds only locations still pending.
            iterator.remove();
        }

        // Copies the set into a list for the result.
        result.setValue(new ArrayList<>(updatedWidgets));
        result.setStatus(LoadStatus.OK);
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    @Override
    protected void onCancel() {
        logger.debug("canceled");
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    @Override
    protected int getRetryLimit() {
        // Allows up to 3 runs in total.
        return 3;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Retries after a backoff that starts at 2000 ms and grows with runCount.
        return RetryConstraint.createExponentialBackoff(runCount, 2000);
    }

}
