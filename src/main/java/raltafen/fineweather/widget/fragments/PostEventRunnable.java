/*
 * Posts a prepared ShowLocationRequest to the default EventBus when run, which lets
 * LocationSelectionListener delay the post with postDelayed instead of sending it as the drawer
 * begins closing.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.data.ShowLocationRequest;

class PostEventRunnable implements Runnable {
    final LocationSelectionListener locationSelectionListener;
    final ShowLocationRequest event;

    PostEventRunnable(LocationSelectionListener locationSelectionListener, ShowLocationRequest event) {
        this.locationSelectionListener = locationSelectionListener;
        this.event = event;
    }

    @Override
    public void run() {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
