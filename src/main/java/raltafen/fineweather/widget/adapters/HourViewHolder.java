/*
 * Holds one HourView and passes its clicks to an HourClickListener, giving the position last
 * written by HourAdapter.onBindViewHolder. The item view must be an HourView, since the
 * constructor casts it.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import raltafen.fineweather.widget.ui.widgets.HourView;

public class HourViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public HourViewHolder(View itemView, HourClickListener listener) {
        super(itemView);
        hourView = (HourView) itemView;
        this.listener = listener;
        hourView.setOnClickListener(this);
    }

    public HourView hourView;
    public int position;

    private final HourClickListener listener;

    @Override
    public void onClick(View v) {
        // Uses the stored bind position rather than asking RecyclerView for the current one.
        listener.onHourClicked(position);
    }
}
