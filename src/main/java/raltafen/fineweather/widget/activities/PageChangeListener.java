/*
 * Turns page changes into entry animations: each newly selected index is compared with the
 * activity's currentPage, stored there, and handed to postAnimation with a direction.
 */
package raltafen.fineweather.widget.activities;

import android.support.v4.view.ViewPager;

import raltafen.fineweather.widget.data.AnimationDirection;

/**
 * Each newly selected page animates in from the side the pager moves to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WeatherDetailsActivity activity;

    PageChangeListener(WeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Because showWeather sets currentPage before setCurrentItem, the opening page stops here.
        if (position == activity.currentPage) {
            return;
        }
        // For example, moving from page 1 to page 2 gives RIGHT_TO_LEFT, and moving from 2 back to
        // 1 gives LEFT_TO_RIGHT.
        AnimationDirection direction = position > activity.currentPage ? AnimationDirection.RIGHT_TO_LEFT
                : AnimationDirection.LEFT_TO_RIGHT;
        activity.currentPage = position;
        activity.postAnimation(position, direction);
    }
}
