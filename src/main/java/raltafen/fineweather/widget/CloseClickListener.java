package raltafen.fineweather.widget;

import android.view.View;

/**
 * Closes the widget's setup screen; leaving it refreshes the widget.
 */
class CloseClickListener implements View.OnClickListener {
    final UiWidgetPrefActivity activity;

    CloseClickListener(UiWidgetPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set; the widget is refreshed by leaving the screen.
        activity.finish();
    }
}
