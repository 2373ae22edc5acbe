package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.data.LocationRequest2;

/**
 * Posts a prepared location request event when run.
 */
class PostEventRunnable implements Runnable {
    final LocationSelectionListener locationSelectionListener;
    final LocationRequest2 event;

    PostEventRunnable(LocationSelectionListener locationSelectionListener, LocationRequest2 event) {
        this.locationSelectionListener = locationSelectionListener;
        this.event = event;
    }

    @Override
    public void run() {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
