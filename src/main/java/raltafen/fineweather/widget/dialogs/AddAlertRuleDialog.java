/*
 * Dialog in which the user builds one alert rule: a day, a type, and either a weather condition or
 * a temperature, wind or pressure value. onCreateView binds the views, fills the three spinners
 * and shows the condition panel. Each spinner's listener receives this dialog, and the
 * package-visible setDay, showType and weatherCode hold the state those listeners can change.
 * addRule reads that state and the visible input, fills every unit of the value, and checks the
 * stored rules for a match on type, day and value. It then either saves the rule and reports it to
 * the callback, or shows a toast and keeps the dialog open.
 */
package raltafen.fineweather.widget.dialogs;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.WeatherDescModel;
import raltafen.fineweather.widget.settings.AppSettings;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddAlertRuleDialog extends BaseDialogFragment {

    /**
     * setListener must be called before a rule is added, because the save path in addRule calls
     * this callback directly.
     */
    private AlertRuleCallback listener;
    Logger logger = LoggerFactory.getLogger(AddAlertRuleDialog.class);

    @Bind(R.id.alert_dialog_spinner_day)
    Spinner selectDaySpinner;
    @Bind(R.id.alert_dialog_spinner_type)
    Spinner selectTypeSpinner;
    @Bind(R.id.alert_dialog_spinner_condition)
    Spinner selectWeatherSpinner;

    @Bind(R.id.temp_metric)
    TextView tempMetric;
    @Bind(R.id.temp_et)
    EditText tempEt;

    @Bind(R.id.wind_metric)
    TextView windMetric;
    @Bind(R.id.wind_et)
    EditText windEt;

    @Bind(R.id.pressure_metric)
    TextView pressureMetric;
    @Bind(R.id.pressure_et)
    EditText pressureEt;


    /**
     * Indexed by alert type, so exactly one panel is visible at a time: the one at position type.
     */
    @Bind({R.id.condition_container, R.id.temp_container, R.id.wind_container, R.id.pressure_container})
    List<ViewGroup> containerViewsList;

    /**
     * Starts at 0 by default. It is changed only by showType and is also the index of the
     * currently visible container.
     */
    private int type;
    private int day;
    /**
     * Set to the first sorted condition's code in setupWeatherSpinner, so Add works even before
     * the user touches the condition spinner.
     */
    int weatherCode;

    /**
     * Read in onCreateView, after the first showType call. That call only shows the condition
     * panel, which does not use this flag.
     */
    private boolean useCelsius;
    /**
     * Set only when showType switches to the wind panel. Since addRule reaches its wind branch
     * only when type is wind, this is always filled there; the same holds for pressureUnit.
     */
    private String windUnit;
    private String pressureUnit;

    public void setListener(AlertRuleCallback listener) {
        this.listener = listener;
    }

    public AddAlertRuleDialog() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.add_alert_rule_dialog, container, false);
        // Binding must come first because every setup step below uses the bound spinners and
        // containers.
        ButterKnife.bind(this, rootView);

        setupTypeSpinner();
        setupDaySpinner();
        setupWeatherSpinner();

        showType(Constants.ALERT_WEATHER_CONDITION);
        setDay(0);
        useCelsius = AppSettings.getInstance().isMetric();
        return rootView;

    }

    private void setupWeatherSpinner() {
        List<WeatherDescModel> weatherDescModelList = Conditions.getWeatherConditionModels(getActivity());

        // Sorting happens before the list is given to both the adapter and the listener, so a
        // spinner position indexes the same entry in each. An empty list would make get(0) below
        // throw.
        Collections.sort(weatherDescModelList);

        ArrayAdapter<WeatherDescModel> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, weatherDescModelList);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        selectWeatherSpinner.setAdapter(adapter);
        selectWeatherSpinner.setOnItemSelectedListener(new RuleCodeSelectListener(this, weatherDescModelList));

        weatherCode = weatherDescModelList.get(0).code;
    }

    private void setupDaySpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.alert_day_array));
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        selectDaySpinner.setAdapter(adapter);
        // The day spinner's entries come from the alert_day_array resource, and its listener gets
        // this dialog.
        selectDaySpinner.setOnItemSelectedListener(new RuleDaySelectListener(this));

    }

    private void setupTypeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.alert_types_array));
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        selectTypeSpinner.setAdapter(adapter);
        // The type spinner's entries come from alert_types_array. Its positions are assumed to
        // line up with the container list order.
        selectTypeSpinner.setOnItemSelectedListener(new RuleTypeSelectListener(this));

    }


    void setDay(int day) {
        this.day = day;
    }


    // Types: 0 = condition, 1 = temperature, 2 = wind, 3 = pressure
    void showType(int newType) {
        // The panel for the old type is hidden first. On the very first call type is 0, so
        // container 0 is hidden and then shown again when newType is also the condition type.
        containerViewsList.get(type).setVisibility(View.GONE);
        type = newType;
        containerViewsList.get(type).setVisibility(View.VISIBLE);
        switch (type) {
            case Constants.ALERT_TEMPERATURE_CHANGE:

                tempMetric.setText(useCelsius ? "C" : "F");
                break;
            case Constants.ALERT_WIND_CHANGE:
                // Units are re-read from default shared preferences each time the panel is shown,
                // falling back to kmph here and mb for pressure. Storing the value lets addRule
                // convert from the same unit the label displays.
                windUnit = PreferenceManager
                        .getDefaultSharedPreferences(FineApp.getAppContext()).getString(
                                "wind_unit", "kmph");
                windMetric.setText(AppSettings.getInstance().toWindUnitLabel(windUnit));

                break;
            case Constants.ALERT_PRESSURE_CHANGE:

                pressureUnit = PreferenceManager
                        .getDefaultSharedPreferences(FineApp.getAppContext()).getString(
                                "pressure_unit", "mb");
                pressureMetric.setText(AppSettings.getInstance().toPressureUnitLabel(pressureUnit));
                break;

        }

    }

    @OnClick(R.id.buttonCancel)
    public void cancelDialog() {
        getDialog().dismiss();
    }

    @OnClick(R.id.buttonAdd)
    public void addRule() {
        AlertRule alertRule = new AlertRule();
        alertRule.type = type;
        alertRule.day = day;
        boolean exist = false;
        switch (type) {
            case Constants.ALERT_TEMPERATURE_CHANGE:

                String tempStr = tempEt.getText().toString();
                // isDigitsOnly rejects minus signs and decimal points, so only non-negative whole
                // numbers pass; anything else gives the enter_value toast.
                if (!TextUtils.isEmpty(tempStr) && TextUtils.isDigitsOnly(tempStr)) {
                    int deltaTemp = Integer.parseInt(tempStr);
                    if (useCelsius) {
                        alertRule.deltaTempC = deltaTemp;
                        // The other unit is truncated by the int cast: 10 C gives 18 F, while 10 F
                        // gives 10 / 1.8 = 5.55, stored as 5 C.
                        alertRule.deltaTempF = (int) (deltaTemp * 1.8);
                    } else {
                        alertRule.deltaTempF = deltaTemp;
                        alertRule.deltaTempC = (int) (deltaTemp / 1.8);
                    }
                    // The duplicate check uses the column of the unit the user typed and the raw
                    // entered number.
                    String field = useCelsius ? "delta_temp_c" : "delta_temp_f";
                    exist = new Select().from(AlertRule.class)
                            .where("type=?", alertRule.type)
                            .and("day=?", alertRule.day)
                            .and(field + "=?", deltaTemp)
                            .exists();
                } else {
                    Toast.makeText(getActivity(), R.string.enter_value, Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case Constants.ALERT_WIND_CHANGE:

                String windStr = windEt.getText().toString();
                if (TextUtils.isEmpty(windStr)) {
                    Toast.makeText(getActivity(), R.string.enter_value, Toast.LENGTH_SHORT).show();
                    return;
                }
                double deltaWind = 0;
                try {
                    // Unlike temperature, wind and pressure accept decimals and negative values.
                    // Text that is not a number gives the enter_digits toast instead.
                    deltaWind = Double.parseDouble(windStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), R.string.enter_digits, Toast.LENGTH_SHORT).show();
                    return;
                }

                // All four speeds are filled from the entered one. For example, 36 kmph gives
                // 22.32 mph, about 32.74 ft/s (from the mph value) and about 10 m/s. An unknown
                // unit string leaves the wind fields unset.
                switch (windUnit) {
                    case "kmph":
                        alertRule.windKmph = deltaWind;
                        alertRule.windMph = deltaWind * 0.62;
                        alertRule.windFps = alertRule.windMph * 1.4666667136;
                        alertRule.windMps = alertRule.windKmph * 0.27777777777778;
                        break;
                    case "mph":
                        alertRule.windMph = deltaWind;
                        alertRule.windKmph = deltaWind * 1.6;
                        alertRule.windFps = alertRule.windMph * 1.4666667136;
                        alertRule.windMps = alertRule.windKmph * 0.27777777777778;
                        break;
                    case "mps":
                        alertRule.windMps = deltaWind;
                        alertRule.windKmph = deltaWind * 3.6;
                        alertRule.windMph = deltaWind * 2.23;
                        alertRule.windFps = deltaWind * 3.28;
                        break;
                    case "ftps":
                        alertRule.windFps = deltaWind;
                        alertRule.windKmph = deltaWind * 1.09;
                        alertRule.windMph = deltaWind * 0.68;
                        alertRule.windMps = deltaWind * 0.304;
                        break;
                    default:

                        break;
                }
                // Duplicates are matched on the metres-per-second column, so a stored rule is
                // compared in the same unit whichever unit was typed.
                exist = new Select().from(AlertRule.class)
                        .where("type=?", alertRule.type)
                        .and("day=?", alertRule.day)
                        .and("delta_wind_mps=?", alertRule.windMps)
                        .exists();
                break;
            case Constants.ALERT_PRESSURE_CHANGE:

                String pressureStr = pressureEt.getText().toString();
                if (TextUtils.isEmpty(pressureStr)) {
                    Toast.makeText(getActivity(), R.string.enter_value, Toast.LENGTH_SHORT).show();
                    return;
                }
                double deltaPressure = 0;
                try {
                    deltaPressure = Double.parseDouble(pressureStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), R.string.enter_digits, Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, 1000 mb gives 1000 / 1.333 ≈ 750.19 mmHg and 29.53 inches. In the
                // mmhg and inch cases the other values are derived through the mbar value.
                switch (pressureUnit) {
                    case "mb":
                        alertRule.pressureMbar = deltaPressure;
                        alertRule.pressureMMHG = deltaPressure / 1.333;
                        alertRule.pressureInch = deltaPressure * 0.02953010;
                        break;
                    case "mmhg":
                        alertRule.pressureMMHG = deltaPressure;
                        alertRule.pressureMbar = deltaPressure * 1.333;
                        alertRule.pressureInch = alertRule.pressureMbar * 0.02953010;
                        break;
                    case "inch":
                        alertRule.pressureInch = deltaPressure;
                        alertRule.pressureMbar = deltaPressure * 33.86;
                        alertRule.pressureMMHG = alertRule.pressureMbar / 1.333;
                        break;
                    default:
                        break;
                }
                // Pressure duplicates are matched on the mbar column, which every known unit
                // fills.
                exist = new Select().from(AlertRule.class)
                        .where("type=?", alertRule.type)
                        .and("day=?", alertRule.day)
                        .and("delta_pressure_mbar=?", alertRule.pressureMbar)
                        .exists();
                break;
            case Constants.ALERT_WEATHER_CONDITION:
                // Uses the code most recently set by the condition spinner, or the first sorted
                // condition's code by default.
                alertRule.weatherCode = weatherCode;
                exist = new Select().from(AlertRule.class)
                        .where("type=?", alertRule.type)
                        .and("day=?", alertRule.day)
                        .and("weather_code=?", alertRule.weatherCode)
                        .exists();
                break;
            // An unknown type skips the duplicate query, so exist stays false and a rule with only
            // type and day is saved.
            default:
                break;
        }

        if (exist) {
            Toast.makeText(getActivity(), R.string.duplicate, Toast.LENGTH_SHORT).show();
        } else {
            // The rule is saved before the callback receives it, and the dialog closes only on
            // this path. A duplicate leaves the dialog open for a different choice.
            alertRule.save();
            listener.onRuleChosen(alertRule);
            getDialog().dismiss();
        }

    }
}
