package raltafen.fineweather.widget.dialogs;

/**
 * Closes the location dialog; the dismissal reaches the optional dismiss callback.
 */
class CancelClickListener2 implements android.view.View.OnClickListener {
    final AddLocationDialog dialog;

    CancelClickListener2(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.dialog.dismiss();
    }
}
