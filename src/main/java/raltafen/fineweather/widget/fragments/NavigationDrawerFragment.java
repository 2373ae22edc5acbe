/*
 * Runs the app's navigation drawer: an asynchronously loaded location list, buttons for adding a
 * location, customising the widget, premium, preferences and alert rules, and a context menu for
 * location actions. The host must call setUp to attach the drawer toggle, which
 * onConfigurationChanged and onOptionsItemSelected then rely on. Between onStart and onStop it is
 * a sticky EventBus subscriber for LocationHolder updates. onStop saves the adapter's selected
 * location id under "LOC_ID".
 */
package raltafen.fineweather.widget.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.AlertRulesActivity;
import raltafen.fineweather.widget.activities.PreferenceActivity;
import raltafen.fineweather.widget.activities.PremiumActivity;
import raltafen.fineweather.widget.adapters.LocationAdapter;
import raltafen.fineweather.widget.data.LocationHolder;
import raltafen.fineweather.widget.dialogs.AddLocationDialog;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.settings.AppSettings;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NavigationDrawerFragment extends Fragment {


    @Bind(R.id.customize_widget_btn)
    View customizeBtn;
    @Bind(R.id.premium_btn)
    View premiumBtn;
    @Bind(R.id.locationsRecyclerView)
    RecyclerView locationRecyclerView;
    @Bind(R.id.add_location)
    View addLocationBtn;
    LocationAdapter locationAdapter;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    /**
     * Read from the "navigation_drawer_learned" preference; while false, setUp opens the drawer on
     * a fresh start.
     */
    boolean drawerLearned;
    FNWidgetInfo widgetInfo;
    /**
     * -1 means no location id has been given; setSelectedLocationId is its only setter here.
     */
    long selectedLocationId = -1;
    /**
     * Target of the context-menu actions; renameLocation reads its fields, so it must be non-null
     * when an item is chosen.
     */
    FNLocation currentLocation;
    private View rootView;
    private View drawerView;
    /**
     * True when recreated from saved state, which stops setUp from opening the drawer again.
     */
    private boolean restored;
    /**
     * Kept so onPause can dismiss it.
     */
    private AddLocationDialog addLocationDialog;

    public NavigationDrawerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        drawerLearned = sp.getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onOptionsItemSelected be called for this fragment, so the drawer toggle can handle
        // the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The blur layout is used only when AppSettings.isRsSupported() is true; otherwise the
        // plain layout is used.
        rootView = inflater.inflate(AppSettings.getInstance().isRsSupported() ? R.layout.fragment_navigation_drawer
                : R.layout.fragment_navigation_drawer_without_blur, container, false);
        ButterKnife.bind(this, rootView);
        locationRecyclerView.setAdapter(locationAdapter = new LocationAdapter());
        locationRecyclerView.setHasFixedSize(true);
        locationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The add-location button is wired by hand here, not through the generated binder.
        addLocationBtn.setOnClickListener(new NavigationActionClickListener(this));
        new LoadLocationsTask(this).execute();
        return rootView;
    }

    /**
     * Builds a new dialog each time and keeps it so onPause can dismiss it; LocationAddedCallback
     * receives the chosen location.
     */
    final void showAddLocationDialog() {
        addLocationDialog = new AddLocationDialog();
        addLocationDialog.setLocationSelectedListener(new LocationAddedCallback(this));
        addLocationDialog.show(getFragmentManager(), "addLocation");
    }

    /**
     * Needs this fragment's view to exist and the id of the drawer's container view. The host must
     * be an AppCompatActivity with a support action bar, or getActionBar fails.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        final android.support.v7.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new DrawerToggle(this, getActivity(),
                this.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!drawerLearned && !restored) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Deferred through the drawer layout's message queue, so DrawerSyncRunnable runs after
        // setUp has returned.
        this.drawerLayout.post(new DrawerSyncRunnable(this));

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes its own button press; any other item falls through to the default
        // handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private android.support.v7.app.ActionBar getActionBar() {
        // The host activity must be of type AppCompatActivity, or this cast throws.
        return ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void onEvent(String eventMessage) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the most recent sticky event of each subscribed type
        // at once, letting the list catch up on updates posted while stopped.
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        // Dismisses the add-location dialog so that it does not outlive this fragment (once only:
        // a dialog already dismissed is no longer added).
        if (addLocationDialog != null && addLocationDialog.isAdded()) {
            addLocationDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregisters before saving; the id is written with apply, which persists without
        // blocking.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        FNLocation adapterLocation = locationAdapter.getSelectedLocation();
        if (adapterLocation != null) {
            long locid = adapterLocation.getId();
            // A null selection leaves the previously stored "LOC_ID" untouched.
            PreferenceManager.getDefaultSharedPreferences(FineApp.getAppContext()).edit().putLong("LOC_ID", locid).apply();
        }
        super.onStop();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Unknown ids fall through, yet true is still returned, so the item counts as handled
        // either way.
        switch (item.getItemId()) {
            case R.id.location_delete:
                deleteLocation();
                break;
            case R.id.location_rename:
                renameLocation();
                break;
            case R.id.location_set_primary:
                setPrimaryLocation();
                break;
            case R.id.location_set_auto:
                setAutoLocation();
                break;
        }

        return true;
    }

    private void setPrimaryLocation() {
        locationAdapter.setPrimaryLocation(currentLocation);

    }

    private void setAutoLocation() {
        locationAdapter.setAutoLocation(currentLocation);
    }


    /**
     * Main-thread handler for LocationHolder events; it passes the holder's location to the
     * adapter's replaceLocation.
     */
    public void onEventMainThread(LocationHolder holder) {
        locationAdapter.replaceLocation(holder.getLocation());
    }

    private void renameLocation() {
        // Auto-locations cannot be renamed; a toast is shown instead of the dialog.
        if (currentLocation.isAuto) {
            Toast.makeText(getActivity(), "You cannot rename auto-location", Toast.LENGTH_SHORT).show();
        } else {
            com.rey.material.app.Dialog dialog = new com.rey.material.app.Dialog(getActivity());
            dialog.setTitle(getResources().getString(R.string.rename_place));
            // Prefilled with the current name and fully selected on focus, so typing replaces it.
            final com.rey.material.widget.EditText edit = new com.rey.material.widget.EditText(getActivity());
            edit.setText(currentLocation.locName);
            edit.setSelectAllOnFocus(true);
            dialog.positiveAction(android.R.string.yes).negativeAction(android.R.string.cancel).contentMargin(20).addContentView(edit, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The positive action goes to LabelSaveClickListener with the edit box and dialog, the
            // negative to DismissClickListener.
            dialog.positiveActionClickListener(new LabelSaveClickListener(this, edit, dialog)).negativeActionClickListener(new DismissClickListener(this, dialog));
            dialog.show();
            // Runs ShowKeyboardRunnable 300 ms after show, giving the dialog time to appear first.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(this, dialog), 300);
        }
    }


    /**
     * Stores the info and reveals the customise button; calling it again replaces the listener
     * with one for the new info.
     */
    public void setWidgetInfo(FNWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        customizeBtn.setVisibility(View.VISIBLE);
        customizeBtn.setOnClickListener(new EditWidgetClickListener(this, widgetInfo));
    }


    /**
     * Only records the id; no view changes here.
     */
    public void setSelectedLocationId(long locationId) {
        selectedLocationId = locationId;
    }

    @OnClick(R.id.preferences_btn)
    public void openPrefsActivity() {
        startActivity(new Intent(getActivity(), PreferenceActivity.class));
    }

    @OnClick(R.id.premium_btn)
    public void openPremuimActivity() {
        startActivity(new Intent(getActivity(), PremiumActivity.class));
    }

    @OnClick(R.id.alert_rules_btn)
    public void openAlertRules() {
        startActivity(new Intent(getActivity(), AlertRulesActivity.class));
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void setPremiumVisibility(int visibility) {
        premiumBtn.setVisibility(visibility);
    }

    /**
     * Asks for confirmation; LocationTieCheckListener handles yes and CancelClickListener handles
     * no.
     */
    private void deleteLocation() {
        com.rey.material.app.Dialog dialog = new com.rey.material.app.Dialog(getActivity());
        dialog.setTitle(getResources().getString(R.string.delete_place));
        dialog.positiveAction(android.R.string.yes).positiveActionClickListener(new LocationTieCheckListener(this, dialog)).negativeAction(android.R.string.no).negativeActionClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }
}
