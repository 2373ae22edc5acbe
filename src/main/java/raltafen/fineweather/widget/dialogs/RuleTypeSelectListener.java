/*
 * Passes the type spinner position as the type index to showType; clearing the selection only logs
 * it and leaves the shown views as they are.
 */
package raltafen.fineweather.widget.dialogs;

/**
 * Shows the input views of the rule type picked at this position.
 */
class RuleTypeSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final AddAlertRuleDialog dialog;

    RuleTypeSelectListener(AddAlertRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        dialog.showType(position);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        dialog.logger.debug("onNothingSelected() called with: parent = [" + parent + "]");
    }
}
