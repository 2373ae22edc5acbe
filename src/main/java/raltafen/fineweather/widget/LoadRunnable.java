package raltafen.fineweather.widget;

import raltafen.fineweather.widget.pager.ForecastPagerAdapter;

/**
 * Reads the widget's stored forecast off the UI thread and has the handler show it.
 */
class LoadRunnable implements Runnable {
    final FineWeatherDetailsActivity activity;

    LoadRunnable(FineWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.forecast = activity.settings.loadForecast(activity.widgetId, activity);
        activity.pagerAdapter = new ForecastPagerAdapter(activity, activity.forecast);
        // Views may only be touched on the UI thread, so the handler shows the forecast.
        activity.refreshHandler.sendEmptyMessage(0);
    }
}
