/*
 * Reports the Cancel button to the color picker's callback, if one was given.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog picker;

	NegativeClickListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (picker.listener != null) {
			picker.listener.onCancel(picker);
		}
	}
}
