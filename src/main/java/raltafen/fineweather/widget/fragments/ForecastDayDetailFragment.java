/*
 * Day page for the current hourly condition: it reuses the forecast day layout, fills the day card
 * and bottom card from weatherHolder.ccWHour, and sets each card as a listener of the other. A tap
 * on the day card triggers a weather reload.
 */
package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.WeatherHourCondition;

import butterknife.ButterKnife;

public class ForecastDayDetailFragment extends ForecastDayFragment {

    private WeatherHourCondition hourCondition;

    public ForecastDayDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forecast_day_fragment, container, false);
        ButterKnife.bind(this, view);

        // With no weatherHolder, the inflated layout is returned with no data filled in and no
        // listeners attached.
        if (weatherHolder != null) {
            hourCondition = weatherHolder.ccWHour;
            targetView = dayCardView;

            dayCardView.setCurrentCondition(hourCondition, weatherHolder.updateTimestamp);
            bottomCard.setCurrentCondition(hourCondition);

            dayCardView.setHourModeListener(bottomCard);
            bottomCard.setModeEndedListener(dayCardView);
            // Pages not yet revealed start with their cards hidden so an animation can bring them
            // in later; pages already shown only put the icon back without animating.
            if (!shownDays.get(dayIndex)) {
                hideCards();
            } else {
                dayCardView.showIconFast();
            }

            bgImageView.setImageBitmap(FineApp.getInstance().getCachedBitmap(hourCondition.weather.resBg));
            // Posting the crop-and-scale makes it run on a later pass, after the bitmap is set and
            // the view is attached.
            bgImageView.post(new CropScaleRunnable(this, bgImageView));
            dayCardView.setOnClickListener(new DayCardClickListener(this));
        }

        return view;
    }

    @Override
    protected void onAlreadyShown() {
        super.onAlreadyShown();
        // A revisited page also refreshes the card's timestamp text.
        dayCardView.refreshTimeStamp();
    }
}
