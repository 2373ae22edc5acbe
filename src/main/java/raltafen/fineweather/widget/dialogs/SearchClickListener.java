/*
 * Click listener that makes the location dialog confirm its current selection.
 */
package raltafen.fineweather.widget.dialogs;

class SearchClickListener implements android.view.View.OnClickListener {
    final AddLocationDialog dialog;

    SearchClickListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.confirmSelection();
    }
}
