/*
 * Reacts to the drawer's location list: a short tap switches to that location, while a long tap
 * only records it as currentLocation for later rename or delete actions.
 */
package raltafen.fineweather.widget.fragments;

import android.view.Gravity;
import android.view.View;

import raltafen.fineweather.widget.adapters.LocationActionListener;
import raltafen.fineweather.widget.data.ShowLocationRequest;

class LocationSelectionListener implements LocationActionListener {
    final NavigationDrawerFragment fragment;

    LocationSelectionListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationClicked(int pos) {
        // Nothing happens unless selectPosition returns true. Clearing widgetInfo drops the widget
        // tie and hides the customize button, and the request is posted 300 ms after the drawer
        // starts closing rather than at once.
        if (fragment.locationAdapter.selectPosition(pos)) {
            fragment.widgetInfo = null;
            fragment.customizeBtn.setVisibility(View.GONE);
            ShowLocationRequest event = new ShowLocationRequest(fragment.locationAdapter.getSelectedLocation());
            fragment.drawerLayout.closeDrawer(Gravity.LEFT);
            fragment.drawerLayout.postDelayed(new PostEventRunnable(this, event), 300);
        }
    }

    @Override
    public void onLocationLongClicked(int pos) {
        fragment.currentLocation = fragment.locationAdapter.getLocation(pos);
    }
}
