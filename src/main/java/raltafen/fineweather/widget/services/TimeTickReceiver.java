/*
 * On each call, loads every saved widget record through ActiveAndroid, reloads its weather from
 * the database and pushes a partial RemoteViews update, so the rest of the widget layout stays as
 * it was. ScreenReceiver registers and unregisters it, and calls it once directly when the screen
 * comes on. For that reason onReceive never reads the intent it is given.
 */
package raltafen.fineweather.widget.services;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.widgetproviders.WidgetProviderBase;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Each minute, rebinds the time-dependent parts of every widget.
 */
class TimeTickReceiver extends BroadcastReceiver {

    final RefreshWeatherService refreshService;

    TimeTickReceiver(RefreshWeatherService refreshService) {
        this.refreshService = refreshService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager wm = AppWidgetManager.getInstance(FineApp.getAppContext());
        List<FNWidgetInfo> widgetInfoList = new Select().from(FNWidgetInfo.class).execute();
        for (int i = 0; i < widgetInfoList.size(); i++) {
            FNWidgetInfo info = widgetInfoList.get(i);
            // Widgets with no weather holder yet are skipped and get no partial update on this
            // tick.
            if (info.latestWeatherHolder != null) {
                // The holder's data is read from the database again before the partial views are
                // built from it.
                info.latestWeatherHolder.initDataFromDb();
                wm.partiallyUpdateAppWidget(info.widgetId, WidgetProviderBase.buildPartialUpdate(info));
            }
        }
    }
}
