/*
 * Click handler that dismisses the Material dialog it was built with when its view is tapped, and
 * does nothing else to the dialog or fragment.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final com.rey.material.app.Dialog dialog;

    CancelClickListener(NavigationDrawerFragment fragment, com.rey.material.app.Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
