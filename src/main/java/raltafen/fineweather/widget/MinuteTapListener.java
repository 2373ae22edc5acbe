package raltafen.fineweather.widget;

/**
 * As HourTapListener, for a tap on the clock widget's minutes (preference "minuteTap" plus the
 * widget id).
 */
class MinuteTapListener extends HourTapListener {

    MinuteTapListener(UiWidgetPrefActivity activity) {
        // Same picker, stored under "minuteTap" plus the widget id.
        super(activity, "minuteTap");
    }
}
