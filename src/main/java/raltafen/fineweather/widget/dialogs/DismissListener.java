/*
 * Dismiss listener for the location dialog; onDismiss performs no work, so dismissal has no side
 * effect here.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final AddLocationDialog dialog;

    DismissListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
