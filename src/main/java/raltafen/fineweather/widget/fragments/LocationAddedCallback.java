/*
 * Handles a location chosen in the add dialog: it is appended to the drawer list, selected as the
 * last row, announced with a ShowLocationRequest on EventBus, and the drawer is then closed.
 */
package raltafen.fineweather.widget.fragments;

import android.view.Gravity;

import raltafen.fineweather.widget.data.ShowLocationRequest;
import raltafen.fineweather.widget.dialogs.LocationSelectedListener;
import raltafen.fineweather.widget.models.FNLocation;

class LocationAddedCallback implements LocationSelectedListener {
    final NavigationDrawerFragment fragment;

    LocationAddedCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSelected(FNLocation location) {
        fragment.locationAdapter.addLocation(location);
        // This relies on addLocation appending: with 3 rows before, the new row sits at index 3,
        // which is getItemCount() - 1.
        fragment.locationAdapter.selectPosition(fragment.locationAdapter.getItemCount() -1);
        ShowLocationRequest event = new ShowLocationRequest(fragment.locationAdapter.getSelectedLocation());
        de.greenrobot.event.EventBus.getDefault().post(event);
        fragment.drawerLayout.closeDrawer(Gravity.LEFT);
    }
}
