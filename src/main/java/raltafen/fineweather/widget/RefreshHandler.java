package raltafen.fineweather.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the forecast on the UI thread once it has been loaded.
 */
class RefreshHandler extends Handler {
    final FineWeatherDetailsActivity activity;

    RefreshHandler(FineWeatherDetailsActivity activity) {
        // Bound to the main looper, so showForecast runs on the UI thread whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showForecast();
    }
}
