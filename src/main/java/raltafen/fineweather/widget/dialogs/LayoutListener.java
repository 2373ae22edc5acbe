/*
 * Runs after the first layout pass, when the color picker's views have their sizes, to place the
 * hue cursor and the target. It then unregisters itself, so it runs only once.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ColorPickerDialog picker;
	final View view;

	LayoutListener(ColorPickerDialog picker, View view) {
		this.picker = picker;
		this.view = view;
	}

	public void onGlobalLayout() {
		picker.updateHueCursor();
		picker.updateSatBriTarget();

		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
