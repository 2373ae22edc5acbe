package raltafen.fineweather.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Hides the back button on the first page, where there is no page to step back to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FineWeatherDetailsActivity activity;

    PageChangeListener(FineWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE, not GONE, keeps the button's space, so the bar's layout does not shift
        // between pages.
        activity.backButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
