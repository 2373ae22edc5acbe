/*
 * Screen for managing stored alert rules. onCreate binds the views, attaches the adapter with drag
 * and swipe handling, loads the rules by ascending priority, and then reads the day and type names
 * and the display units the adapter uses. The menu can add a rule through a dialog or run a silent
 * alert check in the background. The check's listener callbacks move to the UI thread before
 * touching the screen. Leaving the screen brings the weather details screen forward and finishes
 * this one.
 */
package raltafen.fineweather.widget.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.dialogs.AddAlertRuleDialog;
import raltafen.fineweather.widget.dialogs.AlertRuleCallback;
import raltafen.fineweather.widget.jobs.AlertCheckJob;
import raltafen.fineweather.widget.jobs.AlertListener;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.WeatherHourCondition;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.ui.widgets.DividerItemDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertRulesActivity extends android.support.v7.app.AppCompatActivity implements AlertListener, AlertRuleCallback {

    @Bind(R.id.toolbar)   Toolbar toolbar;
    @Bind(R.id.alerts_rules_list) RecyclerView recyclerView;
    @Bind(R.id.alert_rules_container) View container;

    Logger logger = LoggerFactory.getLogger(AlertRulesActivity.class);
    /**
     * This list is shared with the adapter, so it must only change on the UI thread, followed by a
     * notify call.
     */
    private List<AlertRule> rules = new ArrayList<>();
    AlertRulesActivity$AlertsAdapter adapter;

    /**
     * If a rule is still pending when the screen stops, it is deleted from storage.
     */
    AlertRule pendingRule;
    ItemTouchHelper itemTouchHelper;
    String[] dayNames;
    String[] typeNames;

    boolean useCelsius;
    String windUnit;
    String pressureUnit;

    Handler handler = new Handler(new AlertRulesRefreshCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_rules_activity);
        ButterKnife.bind(this, this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(R.string.title_alert_rules);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter = new AlertRulesActivity$AlertsAdapter(this,rules));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        RuleSwipeCallback swipeCallback = new RuleSwipeCallback(this,adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Loads every stored rule sorted by ascending priority, so the list order matches the
        // numbers shown.
        rules.addAll(new Select().from(AlertRule.class).orderBy("priority ASC").execute());
        adapter.notifyDataSetChanged();
        // The adapter reads these fields only when binding rows. Binding happens at layout time
        // after onCreate returns, so assigning them after notifyDataSetChanged still works.
        dayNames = getResources().getStringArray(R.array.alert_day_array);
        typeNames = getResources().getStringArray(R.array.alert_types_array);
        useCelsius = AppSettings.getInstance().isMetric();
        // Falls back to "kmph" for wind and "mb" for pressure when nothing is stored.
        windUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("wind_unit","kmph");
        pressureUnit = PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).getString("pressure_unit","mb");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alerts_rules_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for any menu item not listed here, which leaves it unhandled.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToWeatherDetails();
                handled = true;
                break;
            case R.id.action_add:
                showAddAlertDialog();
                handled = true;
                break;
            case R.id.action_test:
                sendTestAlert();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Runs a silent alert check on the job queue and reports the outcome to the listener methods
     * below.
     */
    private void sendTestAlert() {
        AlertCheckJob alertCheckJob = new AlertCheckJob();
        alertCheckJob.setListener(this);
        alertCheckJob.setSilent(true);
        FineApp.getInstance().getJobManager().addJobInBackground(alertCheckJob);
    }

    private void showAddAlertDialog() {
        AddAlertRuleDialog addAlertRuleDialog = new AddAlertRuleDialog();
        addAlertRuleDialog.setListener(this);
        addAlertRuleDialog.show(getSupportFragmentManager(),"add_alert");
    }

    @Override
    protected void onStop() {
        if(pendingRule!=null) {
            pendingRule.delete();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        returnToWeatherDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * REORDER_TO_FRONT brings an existing weather details instance to the front instead of
     * stacking another one.
     */
    private void returnToWeatherDetails() {
        Intent weatherDetailsIntent = new Intent(this, WeatherDetailsActivity.class);
        weatherDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(weatherDetailsIntent);
        finish();
    }

    @Override
    public void onRuleChosen(AlertRule rule) {
        // The new rule gets the last index as its priority. With 3 rules already present, it gets
        // priority 3 and shows as "#4".
        rules.add(rule);
        rule.priority = rules.size()-1;
        rule.save();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAlert(AlertRule alertRule, WeatherHourCondition condition) {
        // Alert callbacks hop to the UI thread before scrolling or showing a toast.
        runOnUiThread(new ScrollToRuleRunnable(this,alertRule));
    }

    @Override
    public void onNoAlert() {
        runOnUiThread(new NoAlertsToastRunnable(this));
    }

    @Override
    public void onNoLocation() {
        runOnUiThread(new NoLocationToastRunnable(this));
    }

    @Override
    public void onAlertsNotAllowed() {
        runOnUiThread(new AlertsNotAllowedToastRunnable(this));
    }

    /**
     * Deletes the pending rule from storage when one is set and does nothing otherwise.
     */
    final void deletePendingRule() {
        if(pendingRule!=null) {
            pendingRule.delete();
        }
    }
}
