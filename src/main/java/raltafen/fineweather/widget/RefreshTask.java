/*
 * Fetches the forecast for the one location given to execute and stores it in the background; the
 * UI step then closes the progress dialog and either reports failure with a toast or swaps in the
 * new forecast and a new pager adapter before showing it.
 */
package raltafen.fineweather.widget;

import android.os.AsyncTask;
import android.widget.Toast;

import raltafen.fineweather.widget.base.BaseWidget;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.pager.ForecastPagerAdapter;
import raltafen.fineweather.widget.worldweatheronline.WorldWeatherOnlineLoader;

/**
 * Loads a new forecast for the location, stores it for the widget and shows it; without one the
 * stored forecast stays.
 */
class RefreshTask extends AsyncTask<GeoLocation, Void, ForecastContainer> {
    final FineWeatherDetailsActivity activity;

    RefreshTask(FineWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ForecastContainer doInBackground(GeoLocation... params) {
        ForecastContainer result = WorldWeatherOnlineLoader.loadForecast(params[0]);
        if (result != null) {
            result.lastStatus = BaseWidget.ViewStates.UPDATED;
            // The forecast is marked as updated and named after the location before saving, so the
            // stored copy carries both.
            result.mForecastInfo.setLocationName(params[0].getName());
            activity.settings.saveForecast(result, activity.widgetId, activity);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ForecastContainer result) {
        // The progress dialog is closed on both outcomes, so it comes before the null check.
        activity.progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.forecast = result;
        activity.pagerAdapter = new ForecastPagerAdapter(activity, result);
        activity.showForecast();
    }
}
