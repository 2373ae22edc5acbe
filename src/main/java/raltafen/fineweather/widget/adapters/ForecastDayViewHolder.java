/*
 * Holds one ForecastDayView and passes its clicks to a DayClickListener, giving the position last
 * written by ForecastAdapter.onBindViewHolder. The item view must be a ForecastDayView, since the
 * constructor casts it.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.ui.widgets.ForecastDayView;

public class ForecastDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ForecastDayView dayView;
    public int position;

    private final DayClickListener listener;

    public ForecastDayViewHolder(View itemView, DayClickListener listener) {
        super(itemView);
        dayView = (ForecastDayView) itemView;
        this.listener = listener;
        dayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the stored bind position rather than asking RecyclerView for the current one.
        listener.onDayClicked(position);
    }
}
