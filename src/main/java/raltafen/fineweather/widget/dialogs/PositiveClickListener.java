package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog picker;

	PositiveClickListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	/**
	 * Reports the color built from the current HSV values, always opaque. Nothing happens if no
	 * callback was given.
	 */
	public void onClick(final DialogInterface dialog, int which) {
		if (picker.listener != null) {
			picker.listener.onColorChosen(picker, picker.getColor());
		}
	}
}
