package raltafen.fineweather.widget;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;

import raltafen.fineweather.widget.base.BaseWidget;
import raltafen.fineweather.widget.conditions.Conditions;

/**
 * Plays the picked weather's animation on the screen's widget, then closes the screen; the labels
 * shown are the weathers' names, in the same order, so the picked index is the weather's.
 */
class TestWeatherDialogListener implements DialogInterface.OnClickListener {
    final ShowDialogForTestingActivity activity;
    final Conditions.Weather[] weathers;

    /**
     * labels is not kept; once the index is picked, only the weathers are needed.
     */
    TestWeatherDialogListener(ShowDialogForTestingActivity activity, String[] labels, Conditions.Weather[] weathers) {
        this.activity = activity;
        this.weathers = weathers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The animation views replace the widget's views at once.
        AppWidgetManager.getInstance(activity).updateAppWidget(activity.widgetId,
                BaseWidget.buildAnimationViews(activity, activity.widgetId, weathers[which]));
        // The screen closes right after, leaving the animation on the widget.
        activity.finish();
    }
}
