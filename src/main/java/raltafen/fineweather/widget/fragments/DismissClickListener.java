/*
 * Click handler that closes the Material dialog it was created with; the fragment reference plays
 * no part in the click itself.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final com.rey.material.app.Dialog dialog;

    DismissClickListener(NavigationDrawerFragment fragment, com.rey.material.app.Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
