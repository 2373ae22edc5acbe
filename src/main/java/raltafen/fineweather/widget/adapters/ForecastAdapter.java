/*
 * Lists the day conditions of a WeatherHolder as ForecastDayView rows, one row per entry of its
 * day condition list. Each view holder gets the day click listener current at creation time, so
 * setDayClickListener has to come before the RecyclerView creates holders. showDetails is a
 * one-way switch: after it is called, every bind also shows the day details, animated or not as
 * the latest call asked.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.WeatherHolder;
import raltafen.fineweather.widget.ui.widgets.ForecastDayView;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastDayViewHolder> {

    /**
     * No method here sets it back to false, so details stay visible once shown.
     */
    private boolean detailsVisible = false;
    private boolean animateDetails;

    private WeatherHolder weatherHolder;
    private DayClickListener dayClickListener;

    public ForecastAdapter(WeatherHolder weatherHolder) {
        this.weatherHolder = weatherHolder;
    }

    public void showDetails(boolean animate) {
        animateDetails = animate;
        detailsVisible = true;
        notifyDataSetChanged();
    }

    public void setDayClickListener(DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    @Override
    public ForecastDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ForecastDayView dayView = new ForecastDayView(parent.getContext());
        return new ForecastDayViewHolder(dayView, dayClickListener);
    }

    @Override
    public void onBindViewHolder(ForecastDayViewHolder holder, int position) {
        // Stored so a click on this holder reports the position it was last bound to.
        holder.position = position;
        final WeatherDayCondition dayCondition = weatherHolder.getWeatherDayConditionList().get(position);
        holder.dayView.applyForecastDay(dayCondition);
        if (detailsVisible) {
            if (animateDetails)
                holder.dayView.showInfoDetailsAnimated(position);
            else
                holder.dayView.showInfoDetailsFast();
        }
    }

    @Override
    public int getItemCount() {
        // No holder means zero rows, so onBindViewHolder is never asked to read from a null
        // holder.
        return weatherHolder == null ? 0 : weatherHolder.getWeatherDayConditionList().size();
    }
}
