/*
 * Closes the dialog it was created with on click; LocationTieCheckListener uses it as the OK
 * action of the notice shown when a location cannot be deleted.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final LocationTieCheckListener locationTieCheckListener;
    final com.rey.material.app.Dialog dialog;

    DismissListener(LocationTieCheckListener locationTieCheckListener, com.rey.material.app.Dialog dialog) {
        this.locationTieCheckListener = locationTieCheckListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
