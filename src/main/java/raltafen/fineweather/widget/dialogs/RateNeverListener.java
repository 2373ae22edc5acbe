/*
 * The never button closes the rating dialog and turns the prompt off for good through
 * disableRatePrompt.
 */
package raltafen.fineweather.widget.dialogs;

class RateNeverListener implements android.view.View.OnClickListener {
    final RateAppDialog dialog;

    RateNeverListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {

        dialog.rateDialog.dismiss();

        dialog.disableRatePrompt();
    }
}
