/*
 * Maps a tapped day in the forecast list to its pager page by adding BaseDayFragment.defaultPages,
 * with smooth scrolling; for example, with defaultPages of 2, day 0 opens page 2.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.activities.WeatherDetailsActivity;
import raltafen.fineweather.widget.adapters.DayClickListener;

class ForecastPagerListener implements DayClickListener {
    final ForecastListFragment fragment;

    ForecastPagerListener(ForecastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDayClicked(int pos) {
        ((WeatherDetailsActivity) fragment.getActivity()).pager.setCurrentItem(pos + BaseDayFragment.defaultPages, true);
    }
}
