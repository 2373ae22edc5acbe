/*
 * Holds the views of one alert rule row. The constructor binds the row's fields from the item view
 * and then attaches a touch listener to the move handle, which passes touches to the adapter for
 * dragging.
 */
package raltafen.fineweather.widget.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class AlertRulesActivity$AlertsAdapter$ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.priority_txt)    public TextView priority;
        @Bind(R.id.day_txt)    public TextView day;
        @Bind(R.id.action_txt)    public TextView action;
        @Bind(R.id.value_txt)    public TextView value;
        @Bind(R.id.alert_move_handle)    public ImageView handleImg;
   final AlertRulesActivity$AlertsAdapter adapter;

    public AlertRulesActivity$AlertsAdapter$ViewHolder(AlertRulesActivity$AlertsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding has to come first, because handleImg is still null until bind fills it in.
        ButterKnife.bind(this,itemView);
        handleImg.setOnTouchListener(new DragStartTouchListener(this,adapter));
    }
    }
