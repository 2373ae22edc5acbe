package raltafen.fineweather.widget;

import android.content.DialogInterface;

/**
 * Closes the locations help when its OK button is tapped; the list stays open.
 */
class CloseOnOkListener implements DialogInterface.OnClickListener {
    final LocationsActivity activity;

    CloseOnOkListener(LocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is dismissed; the activity is not finished, so the list stays.
        dialog.dismiss();
    }
}
