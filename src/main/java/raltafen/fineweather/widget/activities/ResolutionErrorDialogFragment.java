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
     * Holds the activity it was made for, which is why the default-constructor lint check is
     * suppressed; the dialog itself uses the activity it is attached to, which a recreated
     * fragment has too.
     */
    final ResolutionActivity activity;

    public ResolutionErrorDialogFragment(ResolutionActivity ra) {
        activity = ra;
    }

    /** Used by the system when it recreates the dialog, e.g. after a rotation. */
    public ResolutionErrorDialogFragment() {
        this(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The error code must be set under "dialog_error" in the arguments before the dialog is
        // shown.
        return GooglePlayServicesUtil.getErrorDialog(getArguments().getInt("dialog_error"), getActivity(), 101);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the error dialog also finishes the activity; a dialog closed as the fragment
        // goes, e.g. on a rotation, has none left.
        if (getActivity() != null)
            getActivity().finish();
    }
}
