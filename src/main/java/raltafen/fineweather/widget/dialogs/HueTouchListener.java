/*
 * Turns a touch on the hue bar into a hue, then redraws the square, the cursor and the new-color
 * swatch.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	HueTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	public boolean onTouch(View v, MotionEvent event) {
        // Down, move and up events are all handled, so a tap without a drag also sets the hue.
        // Other actions are not consumed.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            float y = event.getY();
            if (y < 0.f) y = 0.f;
            if (y > picker.viewHue.getMeasuredHeight()) y = picker.viewHue.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
            // With a 360-pixel bar, y 90 gives 360 - 1 * 90 = 270. y 0 gives 360, which the next
            // line wraps to 0.
            float hue = 360.f - 360.f / picker.viewHue.getMeasuredHeight() * y;
            if (hue == 360.f) hue = 0.f;
            picker.setHue(hue);

            // update view
            picker.viewSatBri.setHue(picker.getHue());
            picker.updateHueCursor();
            picker.viewNewColor.setBackgroundColor(picker.getColor());
            return true;
        }
        return false;
    }
}
