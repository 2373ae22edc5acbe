package raltafen.fineweather.widget.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import raltafen.fineweather.widget.models.Constants;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Shows the Play services error dialog for the code in the "dialog_error" argument, using request
 * code Constants.REQUEST_RESOLVE_ERROR.
 */
public class PlayServicesErrorDialog extends android.support.v4.app.DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return GooglePlayServicesUtil.getErrorDialog(getArguments().getInt("dialog_error"),
                getActivity(), Constants.REQUEST_RESOLVE_ERROR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag so that a later error can show the dialog again.
        AddLocationDialog.errorDialogShown = false;
    }
}
