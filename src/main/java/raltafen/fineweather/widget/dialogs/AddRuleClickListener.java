/*
 * Forwards a tap on the add-rule view to the dialog's addRule; as a DebouncingOnClickListener,
 * doClick runs in place of onClick, so the base class filters rapid repeat taps.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRuleClickListener extends DebouncingOnClickListener {
    final AddAlertRuleDialog$$ViewBinder binder;
    final AddAlertRuleDialog dialog;

    AddRuleClickListener(AddAlertRuleDialog$$ViewBinder binder, AddAlertRuleDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.addRule();
    }
}
