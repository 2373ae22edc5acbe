/*
 * Confirm action of the delete-location dialog. It checks whether any FNWidgetInfo row refers to
 * currentLocation; if one does, it replaces the dialog with a notice instead of deleting.
 * Otherwise the location is removed through the adapter.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.FNWidgetInfo;

import com.activeandroid.query.Select;

class LocationTieCheckListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final com.rey.material.app.Dialog dialog;

    LocationTieCheckListener(NavigationDrawerFragment fragment, com.rey.material.app.Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The query runs on the calling thread and matches the location column against the current
        // location's id.
        boolean tied = new Select().from(FNWidgetInfo.class).where("location=?", fragment.currentLocation.getId()).exists();

        if (tied) {
            dialog.dismiss();
            com.rey.material.app.Dialog notice = new com.rey.material.app.Dialog(fragment.getActivity());
            notice.setTitle(fragment.getResources().getString(R.string.widget_tied_to_location));
            notice.positiveAction(android.R.string.ok).positiveActionClickListener(new DismissListener(this, notice));
            notice.show();
        } else {
            fragment.locationAdapter.deleteLocation(fragment.currentLocation);
            dialog.dismiss();
        }
    }
}
