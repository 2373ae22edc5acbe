/*
 * Editor for a single notification rule that reads the widget id, the rule, the full rule list and
 * a create-or-edit action from its intent extras. The notification and weather spinners pick the
 * rule's type, and the low and high temperature spinners are backed by lists that listeners keep
 * in step with them. When editing, the rule is taken out of the list before RuleOptions computes
 * the remaining temperature choices and restores the rule's current selections. Saving writes the
 * spinner values back into the rule and returns it as the RESULT_OK extra, but only while the
 * valid flag is set.
 */
package raltafen.fineweather.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.base.Settings.NotifTypes;
import raltafen.fineweather.widget.conditions.Conditions.Weather;
import raltafen.fineweather.widget.forecast.ForecastContainer;
import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.rules.RuleOptions;
import raltafen.fineweather.widget.rules.metrics.TempScale;
import raltafen.fineweather.widget.worldweatheronline.WeatherCondition;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for creating or editing a notification rule.
 */
public class RuleActivity extends SherlockFragmentActivity {

    private RulesListActivity$Actions action;
    private int widgetId;
    List lowTempList;

    /**
     * In EDIT mode this list no longer contains the rule being edited.
     */
    ArrayList rules;
    /**
     * Must hold the same entries, in the same order, as the low temperature spinner, because
     * saving reads it by the spinner position.
     */
    protected ArrayList lowTemps;
    /**
     * Indexed by the high temperature spinner position when saving, so its order must match that
     * spinner's adapter.
     */
    List highScales;
    TextView contentText;
    Spinner lowTempSpinner, highTempSpinner;
    private Spinner notifSpinner, weatherSpinner;
    /**
     * Checked when saving; while false, save only shows a toast.
     */
    protected boolean valid;
    private CheckBox lookInCheckBox;
    Rule rule;
    NotifTypes notifType;
    protected Weather weatherType;
    protected String title;
    /**
     * One listener serves all four help views and tells them apart by view.
     */
    private int[] helpIds = {R.id.helpLT, R.id.helpHT,
            R.id.helpNotif, R.id.helpLookIn};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_rule);
        Crashlytics.start(this);
        FlurryAgent.logEvent("RuleActivity");
        widgetId = this.getIntent().getIntExtra(CommonExtras.WidgetId.value,
                0);
        rule = (Rule) this.getIntent().getSerializableExtra(CommonExtras.Rule.value);

        rules = (ArrayList) this.getIntent().getSerializableExtra(
                CommonExtras.RulesList.value);
        action = (RulesListActivity$Actions) this.getIntent().getSerializableExtra(CommonExtras.Action.value);
        if (action == RulesListActivity$Actions.EDIT) {
            // Removes the rule from the list before RuleOptions works out the free temperature
            // choices below.
            rules.remove(rule);
            weatherType = rule.mWeatherType;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ForecastContainer forecast = Settings.getInstance(this).loadForecast(
                widgetId, this);
        // Uses the first forecast condition for the title, so the stored forecast must hold at
        // least one condition.
        setTitle(String.format("%1$s %2$s", forecast.mWeatherConditions.get(0).getWeatherDesc(), forecast.mWeatherConditions.get(0).getTempC()));
        lookInCheckBox = (CheckBox) findViewById(R.id.lookInFuture);
        contentText = (TextView) findViewById(R.id.edit_content_text);
        contentText.setSelectAllOnFocus(true);
        lowTempSpinner = (Spinner) findViewById(R.id.spLowTemp);
        highTempSpinner = (Spinner) findViewById(R.id.spHighTemp);
        notifSpinner = (Spinner) findViewById(R.id.spinnerNotif);
        weatherSpinner = (Spinner) findViewById(R.id.spinnerWeather);
        ArrayAdapter<CharSequence> notifAdapter = ArrayAdapter
                .createFromResource(this, R.array.notification_type,
                        android.R.layout.simple_spinner_item);
        notifAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        notifSpinner.setAdapter(notifAdapter);
        notifSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        HelpClickListener listener = new HelpClickListener(this);
        for (int i = 0; i < helpIds.length; i++) {
            findViewById(helpIds[i]).setOnClickListener(listener);
        }
        List<String> weatherTypeNames = new ArrayList<String>();
        Weather[] weatherTypes = Weather.values();
        for (int i = 0; i < weatherTypes.length; i++) {
            // Labels come from the string resource each Weather constant names, in enum order, so
            // spinner position equals the constant's ordinal.
            weatherTypeNames.add(getResources().getString(weatherTypes[i].name));
        }
        // Parallel to weatherTypeNames; the listener maps a position to a Weather value through
        // it.
        final List<Weather> weatherValues = Arrays
                .asList(Weather.values());

        ArrayAdapter<String> weatherAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, weatherTypeNames);
        weatherAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weatherSpinner.setAdapter(weatherAdapter);
        weatherSpinner
                .setOnItemSelectedListener(new WeatherSelectListener(this, weatherTypeNames, weatherValues));
        contentText.setText(rule.mContentText);
        // Defaults for a new rule; EDIT mode overrides both below.
        notifSpinner.setSelection(1);
        weatherSpinner.setSelection(0);

        if (action == RulesListActivity$Actions.EDIT) {

            // Uses the enum ordinal as a spinner position, so the notification_type array must
            // list items in NotifTypes order.
            notifSpinner.setSelection(rule.mNotifType.ordinal());
            weatherSpinner.setSelection(rule.mWeatherType.ordinal());
            ArrayList lowTempValues = new ArrayList();
            List leftRules = RuleOptions.fillLowTemps(rules, rule,
                    weatherType, Settings.getInstance(this), lowTempValues);
            // The stored low limit is turned into text in the current temperature scale so it can
            // be found among the filled low values; if it is missing, indexOf gives -1.
            String minTemp = String.valueOf(rule.getLowNotifyTemp()
                    .getTemp(Settings.getInstance(this).getTemps()));
            lowTempSpinner.setSelection(lowTempValues.indexOf(minTemp));
            // High choices are computed from the other rules and the chosen minimum, so they
            // depend on the low value found above.
            List values = RuleOptions.fillHighTemps(leftRules,
                    new ArrayList(), minTemp, Settings.getInstance(this));
            highTempSpinner.setSelection(values.indexOf(rule
                    .getHighNotifyTemp()));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_edit_rule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.m_save_changes:
                if (valid) {
                    FlurryAgent.logEvent("Saved_new_rule");
                    rule.mContentText = contentText.getText().toString();
                    rule.setLowNotifyTemp((String) lowTemps
                            .get(lowTempSpinner.getSelectedItemPosition()), Settings.getInstance(RuleActivity.this));
                    rule.setHighNotifyTemp((TempScale) RuleActivity.this.highScales
                            .get(highTempSpinner.getSelectedItemPosition()));
                    rule.setLookInToday(lookInCheckBox
                            .isChecked());
                    // Falls back to ICY and USUAL when no weather or notification type was picked.
                    rule.mWeatherType = weatherType == null ? Weather.ICY : weatherType;
                    rule.mNotifType = notifType == null ? NotifTypes.USUAL : notifType;
                    Intent intent = new Intent();
                    intent.putExtra(CommonExtras.Rule.value,
                            rule);
                    // The caller gets the edited rule back as an extra, not through Settings.
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;

                } else {
                    // The screen stays open so the values can be corrected.
                    Toast.makeText(getApplicationContext(),
                            R.string.can_not_save_invalid_values,
                            Toast.LENGTH_LONG).show();
                    return true;
                }
            case R.id.m_cancel_changes:
                finish();
            default:
                return false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
