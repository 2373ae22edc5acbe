/*
 * A priority-5 job that redraws app widgets from weather already stored. Without a given list it
 * loads every FNWidgetInfo row; each row with a weather holder reloads it from the database and
 * gets views from WidgetProviderBase.buildUpdateViews for AppWidgetManager. It then posts a
 * ForecastResult with status OK; onCancel posts the same object.
 */
package raltafen.fineweather.widget.jobs;

import android.appwidget.AppWidgetManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.data.ForecastResult;
import raltafen.fineweather.widget.data.LoadStatus;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.widgetproviders.WidgetProviderBase;

import com.activeandroid.query.Select;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pushes the stored weather of the given widget rows, or of every row, to their widgets.
 */
public class WidgetUpdateJob extends com.path.android.jobqueue.Job {

    Logger logger = LoggerFactory.getLogger(WidgetUpdateJob.class);

    private List<FNWidgetInfo> widgetInfoList;
    private ForecastResult result = new ForecastResult();

    public WidgetUpdateJob() {
        super(new Params(5));
    }

    public WidgetUpdateJob(List<FNWidgetInfo> widgetInfoList) {
        // The chained constructors all pass through the no-argument one, so every job gets
        // priority 5.
        this();
        this.widgetInfoList = widgetInfoList;
    }

    public WidgetUpdateJob(FNWidgetInfo widgetInfo) {
        this();
        this.widgetInfoList = java.util.Collections.singletonList(widgetInfo);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A null list means the no-argument constructor was used; the query runs on the job
        // thread, not when the job is built.
        if (widgetInfoList == null) {
            widgetInfoList = new Select().from(FNWidgetInfo.class).execute();
        }
        AppWidgetManager wm = AppWidgetManager.getInstance(FineApp.getAppContext());
        for (int i = 0; i < widgetInfoList.size(); i++) {
            FNWidgetInfo info = widgetInfoList.get(i);
            // A row with no weather holder is logged and skipped; with three rows and one lacking
            // weather, two widgets update and the status is still OK.
            if (info.latestWeatherHolder == null) {
                logger.debug("no weather yet for widget " + info.widgetId);
                continue;
            }
            info.latestWeatherHolder.initDataFromDb();
            wm.updateAppWidget(info.widgetId, WidgetProviderBase.buildUpdateViews(info));
        }
        result.setStatus(LoadStatus.OK);
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    @Override
    protected void onCancel() {
        logger.debug("canceled");
        de.greenrobot.event.EventBus.getDefault().post(result);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable cancels without retry; onCancel then posts the result with its initial
        // status.
        return RetryConstraint.CANCEL;
    }
}
