/*
 * One listener serves both spinners: a weather pick rebuilds the low list and sets this object on
 * the low spinner, and a low pick rebuilds the high list. leftRules links the two steps, since the
 * low fill returns the rules that the high fill is then bounded by. The results land in the
 * screen's lowTemps, highScales and valid fields.
 */
package raltafen.fineweather.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.rules.RuleOptions;
import raltafen.fineweather.widget.rules.metrics.TempScale;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked weather offers the low temperatures no other rule for it covers; the picked low
 * temperature offers the high ones up to the next rule. The rule's own values stay selected where
 * offered. A rule can be saved once both lists hold values.
 */
class WeatherSelectListener implements AdapterView.OnItemSelectedListener {
    final RuleActivity activity;
    final List<String> names;
    final List<Weather> values;
    /**
     * Replaced on each weather pick, so the high list is always built against the latest weather's
     * rules.
     */
    List leftRules = new ArrayList();

    WeatherSelectListener(RuleActivity activity, List<String> names, List<Weather> values) {
        this.activity = activity;
        this.names = names;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Settings settings = Settings.getInstance(activity);
        // Any spinner other than the low one is treated as the weather spinner.
        if (parent == activity.lowTempSpinner) {
            fillHighTemps(settings, (String) activity.lowTemps.get(position));
            return;
        }
        activity.weatherType = values.get(position);
        // A fresh list each time, since the low spinner's adapter keeps the list it was given.
        activity.lowTemps = new ArrayList();
        leftRules = RuleOptions.fillLowTemps(activity.rules, activity.rule, activity.weatherType, settings, activity.lowTemps);
        activity.lowTempSpinner.setAdapter(spinnerAdapter(activity.lowTemps));
        activity.lowTempSpinner.setOnItemSelectedListener(this);
        // The rule's low is converted to the user's scale and compared as text, because the
        // offered lows are strings.
        int low = activity.lowTemps.indexOf(String.valueOf(activity.rule.getLowNotifyTemp().getTemp(settings.getTemps())));
        if (low >= 0) {
            // The selection change comes back to this listener for the low spinner, which builds
            // the highs again for that low.
            activity.lowTempSpinner.setSelection(low);
        }
        // The highs follow the rule's low when it is offered, otherwise the first offered low;
        // with no lows at all the high list is emptied.
        fillHighTemps(settings, activity.lowTemps.isEmpty() ? null : (String) activity.lowTemps.get(Math.max(low, 0)));
    }

    void fillHighTemps(Settings settings, String minTemp) {
        activity.highScales = minTemp == null ? new ArrayList()
                : RuleOptions.fillHighTemps(leftRules, new ArrayList(), minTemp, settings);
        List<String> highTemps = new ArrayList<String>();
        for (Object scale : activity.highScales) {
            highTemps.add(String.valueOf(((TempScale) scale).getTemp(settings.getTemps())));
        }
        activity.highTempSpinner.setAdapter(spinnerAdapter(highTemps));
        // Highs are matched as scale objects by equals, unlike the lows, which are matched by
        // text.
        int high = activity.highScales.indexOf(activity.rule.getHighNotifyTemp());
        if (high >= 0) {
            activity.highTempSpinner.setSelection(high);
        }
        // Recomputed after every pick, so emptying either list makes the rule invalid again.
        activity.valid = !activity.lowTemps.isEmpty() && !activity.highScales.isEmpty();
    }

    ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        // The closed spinner and its drop-down use the platform's standard spinner layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // A cleared selection keeps the rule invalid until a new pick refills the lists.
        activity.valid = false;
    }
}
