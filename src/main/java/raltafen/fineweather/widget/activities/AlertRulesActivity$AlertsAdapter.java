/*
 * Lists the stored alert rules on screen. Each row shows the rule's priority number, day, alert
 * type and a value. The value format depends on the rule type and on the temperature, wind and
 * pressure units the activity read. The rule list is shared with the activity, so changes made by
 * either side show up after the next notify call. scrollToRule highlights one matching row and
 * schedules a message on a handler one second later.
 */
package raltafen.fineweather.widget.activities;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.settings.AppSettings;

import java.util.Collections;
import java.util.List;

public class AlertRulesActivity$AlertsAdapter extends RecyclerView.Adapter<AlertRulesActivity$AlertsAdapter$ViewHolder> {

   /**
    * This is the same list object the activity passes in, and the activity also appends to it.
    */
   List<AlertRule> items;
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition = -1;
   final AlertRulesActivity activity;

    private Handler handler = new Handler(new AlertsAdapterHandler(this));

    public AlertRulesActivity$AlertsAdapter(AlertRulesActivity activity, List<AlertRule> items) {
        super();
        this.activity = activity;
        this.items = items;
    }
    public AlertRulesActivity$AlertsAdapter$ViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_rule_item,parent,false);
        return new AlertRulesActivity$AlertsAdapter$ViewHolder(this,view);
    }

    public void bindItem(AlertRulesActivity$AlertsAdapter$ViewHolder viewHolder, int position) {
        AlertRule rule = items.get(position);
        // Uses the activated state to highlight only the row at selectedPosition.
        viewHolder.itemView.setActivated(position == selectedPosition);
        // Priority is zero-based but displayed from 1, so priority 2 shows as "#3".
        viewHolder.priority.setText("#"+String.valueOf(rule.priority+1));
        // The day and type values index the activity's string arrays, so they must lie within
        // those arrays' bounds.
        viewHolder.day.setText(activity.dayNames[rule.day]);
        viewHolder.action.setText(activity.typeNames[rule.type]);
        switch(rule.type) {
            case Constants.ALERT_WEATHER_CONDITION:
                Conditions.WeatherDesc desc = Conditions.getWeatherDescByWeatherCode(String.valueOf(rule.weatherCode));
                viewHolder.value.setText(desc.stringResourceId);
                break;
            case Constants.ALERT_TEMPERATURE_CHANGE:
                // Picks the Celsius or Fahrenheit delta to match the setting, for example "3 C"
                // when metric.
                String tvalue = (activity.useCelsius ? rule.deltaTempC : rule.deltaTempF) + " " + (activity.useCelsius ? "C" : "F");
                viewHolder.value.setText(tvalue);
                break;
            case Constants.ALERT_WIND_CHANGE:
                double windValue = 0f;
                // An unrecognised unit string leaves the value at 0.0.
                switch (activity.windUnit) {
                    case "kmph": windValue = rule.windKmph;break;
                    case "mph": windValue = rule.windMph;break;
                    case "mps": windValue = rule.windMps;break;
                    case "ftps": windValue = rule.windFps;break;
                }
                // Formats to one decimal place followed by the unit label, so 12.25 prints as 12.2
                // or 12.3 depending on rounding.
                viewHolder.value.setText(String.format("%.1f %s",windValue, AppSettings.getInstance().toWindUnitLabel(activity.windUnit)));break;
            case Constants.ALERT_PRESSURE_CHANGE:
                double pressure = 0.0;

                // As with wind, an unknown pressure unit displays 0.0.
                switch(activity.pressureUnit) {
                    case "mb": pressure = rule.pressureMbar; break;
                    case "inch": pressure = rule.pressureInch; break;
                    case "mmhg": pressure = rule.pressureMMHG; break;
                }
                viewHolder.value.setText(String.format("%.1f %s",pressure,AppSettings.getInstance().toPressureUnitLabel(activity.pressureUnit)));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AlertRulesActivity$AlertsAdapter$ViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public AlertRulesActivity$AlertsAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateViewHolder(parent,position);
    }

    public void moveItem(int fromPos, int toPos) {
        // Swaps the two entries in the shared list and then animates the move. The rules' priority
        // fields are not changed here.
        Collections.swap(items,fromPos,toPos);
        notifyItemMoved(fromPos,toPos);
    }

    /**
     * Matches rules by id, so the passed rule's id must be non-null. If nothing matches, the
     * selection and display stay as they were.
     */
    public void scrollToRule(AlertRule rule) {
        for(int i=0;i<items.size();i++) {
            AlertRule r = items.get(i);
            if(rule.getId().equals(r.getId())){
                activity.recyclerView.scrollToPosition(i);
                selectedPosition = i;
                // A message is sent to the adapter's handler one second after the matched row is
                // highlighted.
                handler.sendEmptyMessageDelayed(0,1000);
                notifyItemChanged(selectedPosition);
                break;
            }
        }
    }
}
