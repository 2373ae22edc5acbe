/*
 * Passes the spinner position unchanged to setDay, so day numbers follow the spinner's item order;
 * a cleared selection is only logged.
 */
package raltafen.fineweather.widget.dialogs;

/**
 * Sets the rule's day each time a day is chosen.
 */
class RuleDaySelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final AddAlertRuleDialog dialog;

    RuleDaySelectListener(AddAlertRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int pos, long id) {
        dialog.setDay(pos);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        dialog.logger.debug("onNothingSelected() called with: parent = [" + parent + "]");
    }
}
