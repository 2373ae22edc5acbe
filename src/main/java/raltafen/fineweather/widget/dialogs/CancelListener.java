/*
 * Forwards a cancel of the color picker dialog to the picker's callback, but only when a callback
 * was given.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final ColorPickerDialog picker;

	CancelListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	public void onCancel(DialogInterface arg0) {
		if (picker.listener != null) {
			picker.listener.onCancel(picker);
		}
	}
}
