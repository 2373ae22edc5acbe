/*
 * Configuration screen that the widget host opens when a weather widget is placed; it reads the
 * widget id from the launching intent and lets the user pick a city, which is typed with
 * autocomplete, found by an automatic search, or chosen from a results dialog. onCreate wires the
 * views and listeners, and onResume starts the automatic city search only on a first setup where
 * no city has been chosen. The search task's results feed dialog 0, and the pick, cancel, save and
 * autodetect listeners receive this activity and share its fields. The shared Settings object is
 * flagged as in-config while the screen is in the foreground and cleared on pause.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.geonames.GeoLocation;
import raltafen.fineweather.widget.geonames.GeoNamesResponse;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * The configuration screen for a weather widget.
 */
public class ConfigureWeatherWidgetActivity extends Activity {

    protected boolean firstRun = true;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; onCreate finishes the
     * activity while it still holds that value.
     */
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    EditText displayAs;
    Spinner updateSpinner;
    RadioGroup metricGroup;
    Settings settings;
    public TimerTask timerTask;
    /**
     * -1 means no result has been picked yet.
     */
    int selectedIndex = -1;
    boolean cityChosen = false;
    /**
     * Set in onCreate when Settings already holds widgets; it hides the initial preferences and
     * stops onResume from searching automatically.
     */
    boolean hasServedWidgets = false;
    public GeoNamesResponse selectedCity;
    ProgressDialog progressDialog;
    CheckBox primaryCheckBox;
    AutoCompleteTextView cityInput;
    /**
     * Replaced by a new task on each startCitySearch call; dialog 0 reads its results.
     */
    SearchCityTask searchTask;
    HashMap cache;
    ProgressDialog locationDialog;
    ArrayAdapter cityAdapter;
    ProgressBar cityProgressBar;
    Button saveButton;
    CheckBox animTestCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.configure);
        Crashlytics.start(this);
        FlurryAgent.logEvent("ConfigureWeatherWidgetActivity");
        setProgressBarIndeterminateVisibility(true);

        settings = Settings.getInstance(this);
        Settings.getInstance(this).setInConfig(true);
        cache = new HashMap();
        displayAs = (EditText) findViewById(R.id.displayAsTextBox);
        updateSpinner = (Spinner) findViewById(R.id.spinner_update);
        metricGroup = (RadioGroup) findViewById(R.id.radioMetric);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.preferences_update,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updateSpinner.setAdapter(adapter);
        // Preselects the second entry of the preferences_update array.
        updateSpinner.setSelection(1);
        primaryCheckBox = (CheckBox) findViewById(R.id.checkPrimaryCity);
        // A rule id of -1 means no primary location is stored yet, so a new widget is offered as
        // primary by default.
        boolean makePrimary = settings.getRuleId() == -1;
        primaryCheckBox.setChecked(makePrimary);
        animTestCheckBox = (CheckBox) findViewById(R.id.shouldShowAnimTest);
        cityProgressBar = (ProgressBar) findViewById(R.id.cityProgressBar);
        cityProgressBar
                .setVisibility(View.INVISIBLE);
        cityAdapter = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        cityAdapter.setNotifyOnChange(true);

        cityInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteCity);
        cityInput.setEnabled(true);
        cityInput.setHint(R.string.start_to_type_your_city);
        // The dropdown appears only after three characters, so each keystroke below that length
        // gets no suggestions.
        cityInput.setThreshold(3);
        cityInput.setAdapter(cityAdapter);

        cityInput.addTextChangedListener(new CityTextWatcher(this));
        saveButton = (Button) findViewById(R.id.save_button);

        saveButton.setOnClickListener(new SaveClickListener(this));

        Button helpButton = (Button) findViewById(R.id.invoke_autodetect);
        helpButton.setOnClickListener(new AutoDetectClickListener(this));

        LinearLayout initLayout = (LinearLayout) findViewById(R.id.init_preferences);

        int savedWidgetsCount = settings.getWidgetCount();
        // With widgets already saved, the initial preferences are hidden, the spinner stops and
        // the user is asked to type the city by hand, so the screen never auto-searches twice.
        if (savedWidgetsCount > 0) {
            initLayout.setVisibility(View.GONE);
            hasServedWidgets = true;
            this.setProgressBarIndeterminateVisibility(false);
            primaryCheckBox.setVisibility(View.VISIBLE);
            Toast.makeText(this,
                    R.string.already_served_widget_hiding_prefs_select_location_manually,
                    Toast.LENGTH_LONG).show();
            cityInput.requestFocus();
        } else {
            primaryCheckBox.setVisibility(View.INVISIBLE);
        }

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // An intent without a valid widget id cannot be configured, so the screen closes and the
        // CANCELED result set above stands.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;
        switch (id) {

            case 0:
                // Builds one label per search result in result order, so the index passed to
                // CityPickListener is a position in searchTask.results. searchTask must hold
                // results before showDialog(0) runs, because a null task throws here.
                String[] countries = new String[searchTask.results.size()];
                for (int i = 0; i < countries.length; i++) {
                    countries[i] = ((GeoLocation) searchTask.results.get(i)).getChoiceLabel();
                }
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.select_location_)
                        .setCancelable(false)
                        .setItems(countries, new CityPickListener(this))
                        .setNegativeButton(android.R.string.cancel,
                                new CancelListener(this)).create();
                break;

        }
        return alertDialog;
    }

    public final void startCitySearch() {
        searchTask = new SearchCityTask(this);
        searchTask.execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Settings.getInstance(this).setInConfig(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Settings.getInstance(this).setInConfig(true);

        // Searches only on a first setup with no city chosen yet, so returning to the screen after
        // a pick does not search again.
        if (!cityChosen) {
            if (!hasServedWidgets) {
                startCitySearch();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each session opened here is closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
