/*
 * Turns a touch on the saturation/brightness square into those two values, then redraws the target
 * and the new-color swatch. The hue is not changed.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.MotionEvent;
import android.view.View;

class SatBriTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	SatBriTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // Clamping to the view's bounds keeps both values between 0 and 1 when the finger
            // slides outside the square.
            if (x < 0.f) x = 0.f;
            if (x > picker.viewSatBri.getMeasuredWidth()) x = picker.viewSatBri.getMeasuredWidth();
            if (y < 0.f) y = 0.f;
            if (y > picker.viewSatBri.getMeasuredHeight()) y = picker.viewSatBri.getMeasuredHeight();
            // With width 200 and x 50, saturation is 0.25. With height 200 and y 50, brightness is
            // 1 - 0.25 = 0.75.
            picker.setSaturation(1.f / picker.viewSatBri.getMeasuredWidth() * x);
            picker.setBrightness(1.f - (1.f / picker.viewSatBri.getMeasuredHeight() * y));

            // update view
            picker.updateSatBriTarget();
            picker.viewNewColor.setBackgroundColor(picker.getColor());
            return true;
        }
        return false;
    }
}
