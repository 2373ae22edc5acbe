package raltafen.fineweather.widget.fragments;

import android.view.View;

/**
 * Closes the dialog and discards its input.
 */
class CancelClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final com.rey.material.a.a_2 dialog;

    CancelClickListener(NavigationDrawerFragment fragment, com.rey.material.a.a_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
