/*
 * Closes the opacity dialog on Cancel without reporting any value to the listener.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class OpacityCancelListener implements DialogInterface.OnClickListener {
    final OpacityPickerDialog fragment;

    OpacityCancelListener(OpacityPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
