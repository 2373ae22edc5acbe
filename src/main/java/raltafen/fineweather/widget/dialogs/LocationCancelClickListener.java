package raltafen.fineweather.widget.dialogs;

/**
 * Closes the location dialog; the dismissal reaches the optional dismiss callback.
 */
class LocationCancelClickListener implements android.view.View.OnClickListener {
    final AddLocationDialog dialog;

    LocationCancelClickListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        // Dismissing does not fire a cancel listener, only dismiss callbacks.
        dialog.dialog.dismiss();
    }
}
