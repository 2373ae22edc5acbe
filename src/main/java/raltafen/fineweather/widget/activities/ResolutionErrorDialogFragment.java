package raltafen.fineweather.widget.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.common.GooglePlayServicesUtil;

// A fragment to display an error dialog
@SuppressLint("ValidFragment")
public class ResolutionErrorDialogFragment extends DialogFragment {
    /**
     * Holds the activity directly, which is why the default-constructor lint check is suppressed.
     */
    final ResolutionActivity activity;

    public ResolutionErrorDialogFragment(ResolutionActivity ra) {
        activity = ra;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The error code must be set under "dialog_error" in the arguments before the dialog is
        // shown.
        return GooglePlayServicesUtil.getErrorDialog(getArguments().getInt("dialog_error"), activity, 101);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the error dialog also finishes the activity.
        activity.finish();
    }
}
