/*
 * Click handler for a cancel button: the debouncing base class drops rapid repeat clicks, then
 * doClick calls cancelDialog on the given AddAlertRuleDialog.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final AddAlertRuleDialog$$ViewBinder binder;
  final AddAlertRuleDialog dialog;

  CancelClickListener(AddAlertRuleDialog$$ViewBinder binder, AddAlertRuleDialog dialog) {
    this.binder = binder;
	this.dialog = dialog;
  }

  @Override public void doClick(View view) {
	dialog.cancelDialog();
  }
}
