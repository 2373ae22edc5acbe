/*
 * When the day card is tapped, asks the hosting WeatherDetailsActivity to reload weather with
 * false; the cast requires the fragment to be attached to that activity type.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.activities.WeatherDetailsActivity;

class DayCardClickListener implements View.OnClickListener {
    final ForecastDayDetailFragment fragment;

    DayCardClickListener(ForecastDayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((WeatherDetailsActivity) fragment.getActivity()).loadWeather(false);
    }
}
