package raltafen.fineweather.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.rules.RuleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * All stored alert rules, each as its weather and temperature range in the user's scale; the
 * screen saves the whole list back.
 */
class RulesAdapter extends BaseAdapter {
    final Context context;
    /**
     * Raw list of Rule items, changed in place by the list screen; for example, delete removes
     * from it.
     */
    List rules;

    /**
     * The rules of every widget are listed, not only those of widgetId: the alerts check them all.
     */
    RulesAdapter(Context context, int widgetId) {
        this.context = context;
        // Copied into a new ArrayList, so removals here leave the loaded list untouched.
        rules = new ArrayList(RuleOptions.loadRules(context));
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a rule is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Rule rule = (Rule) rules.get(position);
        // The scale is read for each row, so rows follow a scale change on the next redraw.
        Settings.Temps temps = Settings.getInstance(context).getTemps();
        // For example, a low of 10 and a high of 25 read as the weather's name, then "10..25",
        // then the scale's postfix.
        view.setText(context.getString(rule.mWeatherType.name) + " " + rule.getLowNotifyTemp().getTemp(temps)
                + ".." + rule.getHighNotifyTemp().getTemp(temps) + temps.postfix);
        return view;
    }
}
