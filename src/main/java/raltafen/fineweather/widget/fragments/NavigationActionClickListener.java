/*
 * Click handler that opens the add-location dialog through the drawer fragment.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

class NavigationActionClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NavigationActionClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddLocationDialog();
    }
}
