package raltafen.fineweather.widget;

import android.view.View;

/**
 * The action bar's back button steps one forecast page back.
 */
class BackClickListener implements View.OnClickListener {
    final FineWeatherDetailsActivity activity;

    BackClickListener(FineWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clamped at 0, so a tap on the first page stays there.
        activity.pager.setCurrentItem(Math.max(0, activity.pager.getCurrentItem() - 1));
    }
}
