package raltafen.fineweather.widget.activities;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import raltafen.fineweather.widget.dialogs.AddLocationDialog;
import raltafen.fineweather.widget.dialogs.LocationSelectedListener;
import raltafen.fineweather.widget.dialogs.SelectPresetDialog;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.services.RefreshWeatherService;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

/**
 * Configure screen the launcher opens when a widget is placed. The user picks a saved location or
 * a new place, and for the clock widget a preset; then the widget is saved and its first weather
 * update is scheduled. Until then the result is RESULT_CANCELED, so backing out drops the widget.
 */
public class CreateWidgetActivity extends FragmentActivity implements LocationSelectedListener {

    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private String widgetClass;
    private AddLocationDialog addLocationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any early finish, so every exit short of configureWidget answers
        // cancel.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the extra the id stays INVALID_APPWIDGET_ID, and the screen closes once no
            // provider info is found.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info == null) {
            finish();
            return;
        }
        // Tells the clock widget apart in onLocationSelected, and is stored with the widget.
        widgetClass = info.provider.getClassName();

        addLocationDialog = new AddLocationDialog();
        // Offers the saved locations no widget uses yet, besides a new place.
        addLocationDialog.setAutoLocate(true);
        addLocationDialog.setLocationSelectedListener(this);
        // Closing the dialog without a choice ends the screen, still answering cancel.
        addLocationDialog.setDismissCallback(new CreateWidgetDismissListener(this));
        addLocationDialog.show(getSupportFragmentManager(), "addLocation");
    }

    /**
     * The small widget is configured at once. The clock widget asks for a preset first, so the
     * closing location dialog must not finish this screen.
     */
    @Override
    public void onLocationSelected(FNLocation location) {
        if (BigClock_4_2_Widget.class.getName().equals(widgetClass)) {
            addLocationDialog.setDismissCallback(null);
            SelectPresetDialog dialog = new SelectPresetDialog();
            dialog.setListener(new CreateWidgetPresetListener(this, dialog, location));
            dialog.show(getSupportFragmentManager(), "selectPreset");
        } else {
            configureWidget(location, null);
        }
    }

    /**
     * Saves the widget with its location and raw config (null means the default config), answers
     * RESULT_OK and asks the refresh service for the widget's first weather update.
     */
    void configureWidget(FNLocation location, String rawConfig) {
        FNWidgetInfo widgetInfo = new FNWidgetInfo();
        widgetInfo.widgetId = appWidgetId;
        widgetInfo.widgetClass = widgetClass;
        widgetInfo.fnLocation = location;
        widgetInfo.widgetConfigRaw = rawConfig;
        // Saved before the service starts, since the service only gets the row id.
        widgetInfo.save();

        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The result has to carry the widget id for the launcher to keep the widget.
        setResult(RESULT_OK, result);

        // Through the refresh service, which puts the result on the widget.
        Intent update = new Intent(this, RefreshWeatherService.class).setAction(RefreshWeatherService.ACTION_UPDATE_WIDGET);
        startService(update.putExtra(Constants.EXTRA_FN_WIDGET_ID, widgetInfo.getId()));
        finish();
    }
}
