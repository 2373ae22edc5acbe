/*
 * Applies a tapped preset color. It shows the color in the new-color swatch, replaces all three
 * HSV values with it, redraws the square for the new hue and moves both markers.
 */
package raltafen.fineweather.widget.dialogs;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorPresetClickListener implements AdapterView.OnItemClickListener {
	final ColorPickerDialog picker;

	ColorPresetClickListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		picker.viewNewColor.setBackgroundColor((Integer) adapterView.getItemAtPosition(i));
		// The adapter's item is an Integer, so the cast unboxes it to the int color.
		Color.colorToHSV((Integer) adapterView.getItemAtPosition(i), picker.currentColorHsv);
		picker.viewSatBri.setHue(picker.getHue());

		picker.updateHueCursor();
		picker.updateSatBriTarget();
	}
}
