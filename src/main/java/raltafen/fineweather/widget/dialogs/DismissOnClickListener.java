/*
 * Button listener that dismisses the dialog it was clicked in and reports no value, unlike
 * SeekBarConfirmListener.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final RadiusPickerDialog dialog;

    DismissOnClickListener(RadiusPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
