/*
 * Makes the location at the picked spinner position the dialog's selectedLocation and shows its
 * details; the names were built in that list's order.
 */
package raltafen.fineweather.widget.dialogs;

class SavedLocationSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SpinnerSetupRunnable setup;

    SavedLocationSelectListener(SpinnerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        setup.task.dialog.selectedLocation = setup.availLocs.get(position);
        setup.task.dialog.showLocationDetails();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
