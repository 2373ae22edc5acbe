package raltafen.fineweather.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.adapters.AddressListAdapter;
import raltafen.fineweather.widget.data.AddressResult;
import raltafen.fineweather.widget.jobs.ReverseGeocodeJob;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Add-location dialog: finds nearby places from the device location or a typed search, and saves
 * the chosen one. It is its own location-services connection and location callback.
 */
public class AddLocationDialog extends DialogFragment implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

	com.rey.material.app.Dialog dialog;
	@Bind(R.id.add_location_nearest_lv)
	ListView nearestLocationsLv;
	@Bind(R.id.location_nearest_container)
	View nearestContainer;
	@Bind(R.id.autocomplete_progress)
	ProgressWheel autoProgressView;
	@Bind(R.id.location_autoCompleteTextView)
	AutoCompleteTextView autoCompleteTextView;

	@Bind(R.id.location_detail_country)
	TextView detailsCountry;
	@Bind(R.id.location_detail_city)
	TextView detailsCity;
	@Bind(R.id.location_details_container)
	View detailsContainer;

	@Bind(R.id.spinner_container)
	View spinnerContainer;
	@Bind(R.id.saved_loc_spinner)
	Spinner savedLocSpinner;

	/**
	 * When true, onStart() starts loading saved locations on a background thread.
	 */
	private boolean autoLocate;

	FNLocation selectedLocation;

	private Location lastLocation;

	private com.google.android.gms.common.api.GoogleApiClient apiClient;

	private LocationSelectedListener locationSelectedListener;

	private LocationRequest locationRequest;

	GeoNamesSearchTask searchTask;


	private PlayServicesErrorDialog errorDialog;

	/**
	 * Posts to the main thread through AddLocationHandler, which holds a reference to this dialog.
	 */
	Handler handler = new Handler(new AddLocationHandler(this));

	ArrayAdapter<String> suggestionAdapter;
	SearchTextWatcher searchWatcher;

	DismissCallback dismissCallback;

	public void setAutoLocate(boolean autoLocate) {
		this.autoLocate = autoLocate;
	}

	public void setDismissCallback(DismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	public void setLocationSelectedListener(LocationSelectedListener locationSelectedListener) {
		this.locationSelectedListener = locationSelectedListener;
	}


	/**
	 * Builds the location-services client and connects at once; the connection callbacks below
	 * drive location loading, and onDetach disconnects it.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		buildApiClient();
		apiClient.connect();
	}

	/**
	 * Registers for the onEventMainThread events only while started; onStop() unregisters in the
	 * reverse order.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (autoLocate){
			new Thread(new LoadSavedLocationsTask(this)).start();
		}

		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onStop();

}
	@Override
	public void onDetach() {
		super.onDetach();
		// Updates still waiting for a first fix, and the client's connection, end with the dialog.
		if (apiClient.isConnected())
			com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
		apiClient.disconnect();
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {

		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_location, null);
		ButterKnife.bind(this, v);
		suggestionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line);
		autoCompleteTextView.setAdapter(suggestionAdapter);
		// Suggestions appear only after three typed characters.
		autoCompleteTextView.setThreshold(3);
		autoCompleteTextView.addTextChangedListener(searchWatcher = new SearchTextWatcher(this));

		autoCompleteTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
		autoCompleteTextView.setOnItemClickListener(new GeonameItemClickListener(this));


		/*
		 * Build the material dialog and set its properties.
		 */
		dialog = new com.rey.material.app.Dialog(getActivity());
		dialog.cancelable(false)
				.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				.title(getResources().getString(R.string.dialog_new_location))
				.positiveAction(getResources().getString(R.string.dialog_add)).positiveActionClickListener(new SearchClickListener(this))
				.negativeAction(android.R.string.cancel).negativeActionClickListener(new LocationCancelClickListener(this))
				.elevation(2f)
				.dimAmount(0.5f)
			.contentView(v)
				.contentMargin(20)
				.canceledOnTouchOutside(false);
		// DialogFragment sets itself as the dialog's dismiss listener in onActivityCreated, so the
		// callback is told in onDismiss below.
		return dialog;
	}

	protected synchronized void buildApiClient() {
		apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(getActivity())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(com.google.android.gms.location.LocationServices.API)
				.build();
	}


	/**
	 * Static, so it is shared by every instance and keeps a second resolution or error dialog from
	 * opening while one is up. It is reset by the ResolutionEnded event.
	 */
	static boolean errorDialogShown = false;

	final void showLocationDetails() {
		detailsCountry.setText(selectedLocation.locCountry);
		detailsCity.setText(selectedLocation.locName);
		if (detailsContainer.getVisibility() == View.GONE)
			com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeInDown).interpolate(new AccelerateDecelerateInterpolator()).duration(200L).withListener(new DetailsAnimListener(this)).playOn(detailsContainer);
	}


	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
	}

	/**
	 * Needs a selected location with both lat and lon set; otherwise it shows a toast and keeps
	 * the dialog open. The location is saved before the dialog closes and the listener is told.
	 */
	final void confirmSelection() {
		if (selectedLocation == null || TextUtils.isEmpty(selectedLocation.lat) || TextUtils.isEmpty(selectedLocation.lon)) {
			Toast.makeText(getActivity(), R.string.toast_select_location, Toast.LENGTH_SHORT).show();
			return;
		}
		selectedLocation.save();
		getDialog().dismiss();
		if (locationSelectedListener != null) {
			locationSelectedListener.onLocationSelected(selectedLocation);
		}
	}


	/**
	 * Connected: asks for updates about every 2000 ms, at most every 1000 ms, then checks the
	 * device location settings. The result goes to LocationSettingsCallback.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		locationRequest = new LocationRequest();
		locationRequest.setInterval(2000L);
		locationRequest.setFastestInterval(1000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(new LocationSettingsCallback(this));
	}


	/**
	 * This method load GPS/cell based last location
	 */
	final void loadLastLocation() {
		// Uses a cached fix if there is one. If not, it shows the keyboard so the user can type
		// and waits for one update in onLocationChanged(Location).
		lastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(apiClient);
		if (lastLocation != null) {
			ReverseGeocodeJob reverseGeocodeJob = new ReverseGeocodeJob(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
			FineApp.getInstance().getJobManager().addJob(reverseGeocodeJob);
		} else {
			postDelayedAction();
			com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
		}
	}



	/**
	 * Shows the keyboard after 200 ms. Errors are ignored because the view may already be gone.
	 */
	private void postDelayedAction() {
		try {
			autoCompleteTextView.postDelayed(new ShowKeyboardRunnable(this), 200);
		} catch (Exception e) {
		}
	}

	public void onEventMainThread(LocationSettingsResolved event) {
		loadLastLocation();
	}

	public void onEventMainThread(ResolutionEnded event) {
		errorDialogShown = false;
		// Reconnects only if the client is neither connected nor connecting.
		if (!apiClient.isConnecting() && !apiClient.isConnected()) apiClient.connect();
	}

	/**
	 * The reverse-geocode result fills the nearest list and fades it in; any other status is
	 * ignored.
	 */
	public void onEventMainThread(AddressResult event) {
		switch (event.getStatus()) {
			case OK:
				List<ReverseGeocodingResponse.AddressResponse> addresses = event.getValue();
				AddressListAdapter addressListAdapter = new AddressListAdapter(addresses);
				nearestLocationsLv.setAdapter(addressListAdapter);
				com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeInDown).interpolate(new AccelerateDecelerateInterpolator()).withListener(new NearestAnimListener(this)).playOn(nearestContainer);
				nearestLocationsLv.setOnItemClickListener(new ReverseGeocodeItemListener(this, addressListAdapter));
				break;
			default:
				break;
		}
	}


	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * Connection failed: shows the keyboard so manual search still works, then tries one
	 * resolution or error dialog.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		postDelayedAction();
		if (!errorDialogShown)
			/*
			 * Google Play services can resolve some errors it detects.
			 * If the error has a resolution, try sending an Intent to
			 * start a Google Play services activity that can resolve
			 * error.
			 */
			if (connectionResult.hasResolution()) {
				try {
					// The flag is set before starting the resolution so a repeat failure does not
					// start a second one.
					errorDialogShown = true;
					// Start an Activity that tries to resolve the error
					connectionResult.startResolutionForResult(getActivity(), Constants.REQUEST_RESOLVE_ERROR);
					/*
					 * Thrown if Google Play services canceled the original
					 * PendingIntent
					 */
				} catch (IntentSender.SendIntentException e) {
					// Try to connect again
					apiClient.connect();
				}
			} else {
				/*
				 * If no resolution is available, display a dialog to the
                 * user with the error.
                 */
				showErrorDialog(connectionResult.getErrorCode());
				errorDialogShown = true;
			}


	}

	// Shows a DialogFragment that displays the error dialog
	private void showErrorDialog(int code) {
		// Create a new DialogFragment for the error dialog
		errorDialog = new PlayServicesErrorDialog();
		// Pass the error code to the DialogFragment
		Bundle args = new Bundle();
		args.putInt("dialog_error", code);
		errorDialog.setArguments(args);
		// Show the error dialog in the DialogFragment
		errorDialog.show(getActivity().getSupportFragmentManager(), "errordialog");
	}

	/**
	 * A single fix is enough: it reverse-geocodes it and then removes this listener, stopping
	 * updates.
	 */
	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		ReverseGeocodeJob reverseGeocodeJob = new ReverseGeocodeJob(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
		FineApp.getInstance().getJobManager().addJob(reverseGeocodeJob);
		com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
	}

	/**
	 * No new search runs while the suggestion popup is open. Searches run in parallel on the
	 * thread pool.
	 */
	final void startAddressSearch() {
		if (autoCompleteTextView.isPopupShowing()) return;
		searchTask = new GeoNamesSearchTask(this);
		searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, autoCompleteTextView.getText().toString());
	}

	/**
	 * Closes any Play Services error dialog along with this one. Failures are ignored because it
	 * may already be detached. Tells the dismiss callback, and clears the dialog field so later
	 * code sees that no dialog is showing.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissCallback != null) {
			dismissCallback.onDismissed();
		}
		this.dialog = null;
		try {
			if (errorDialog != null)
				errorDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
