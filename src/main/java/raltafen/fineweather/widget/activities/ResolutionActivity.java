package raltafen.fineweather.widget.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import raltafen.fineweather.widget.dialogs.ResolutionEnded;
import raltafen.fineweather.widget.dialogs.LocationSettingsResolved;
import raltafen.fineweather.widget.models.Constants;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import de.greenrobot.event.EventBus;

/**
 * Lets the user resolve a Play services problem found while no screen is open: an error dialog
 * for an error code, or the resolution of a failed connection or of unmet location settings.
 * Afterwards it tells the waiting location code and finishes.
 */
public class ResolutionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(Constants.ERROR_CODE_KEY)) {
            ResolutionErrorDialogFragment dialogFragment = new ResolutionErrorDialogFragment(this);
            Bundle args = new Bundle();
            args.putInt("dialog_error", intent.getIntExtra(Constants.ERROR_CODE_KEY, 0));
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "errordialog");
            // The dialog decides the outcome; onDestroy reports it when this screen finishes.
            return;
        }
        try {
            if (intent.hasExtra(Constants.EXTRA_CONNECTION_RESULT_KEY)) {
                ConnectionResult connectionResult = intent.getParcelableExtra(Constants.EXTRA_CONNECTION_RESULT_KEY);
                connectionResult.startResolutionForResult(this, Constants.REQUEST_RESOLVE_ERROR);
            } else {
                // Without a connection result the intent carries a status, whose resolution is the
                // location settings check.
                Status status = intent.getParcelableExtra(Constants.EXTRA_STATUS_KEY);
                status.startResolutionForResult(this, Constants.REQUEST_CHECK_SETTINGS);
            }
        } catch (IntentSender.SendIntentException e) {
            // A resolution that can't start is handled as cancelled, so the waiting location code
            // still hears back and the screen finishes.
            onActivityResult(intent.hasExtra(Constants.EXTRA_CONNECTION_RESULT_KEY)
                    ? Constants.REQUEST_RESOLVE_ERROR : Constants.REQUEST_CHECK_SETTINGS, RESULT_CANCELED, null);
        }
    }

    /**
     * Settings now met: the location can be read. Otherwise the location code may connect again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new LocationSettingsResolved());
        } else {
            EventBus.getDefault().post(new ResolutionEnded());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the error dialog path reports here; the others already posted from
        // onActivityResult. isFinishing keeps a recreation from reporting.
        if (isFinishing() && getIntent().hasExtra(Constants.ERROR_CODE_KEY)) {
            EventBus.getDefault().post(new ResolutionEnded());
        }
        super.onDestroy();
    }
}
