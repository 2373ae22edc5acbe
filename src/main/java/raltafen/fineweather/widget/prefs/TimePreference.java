/*
 * Lets the user pick a time of day in a dialog and stores it as an "hour:minute" string.
 * onSetInitialValue parses the stored or default string into hour and minute, onBindDialogView
 * loads them into the picker, and onDialogClosed reads the picker back, then persists the value
 * and sets the summary if the change listener accepts it.
 */
package raltafen.fineweather.widget.prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;

public class TimePreference extends DialogPreference {
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm")	;
	private int hour = 0;
	private int minute = 0;
	private TimePicker picker = null;

	public TimePreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		setPositiveButtonText("Set");
		setNegativeButtonText("Cancel");
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		picker.setIs24HourView(DateFormat.is24HourFormat(this.getContext()));
		return (picker);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			hour = picker.getCurrentHour();
			minute = picker.getCurrentMinute();
			// Parts are not zero-padded, so 9:05 is stored as "9:5"; onSetInitialValue splits on
			// ':' and parses each part, so this form reads back.
			String str = String.valueOf(hour) + ":" + String.valueOf(minute);

			if (callChangeListener(str)) {
				persistString(str);
				// Only the summary pads each part to two digits, e.g. hour 9 and minute 5 show as
				// "09:05".
				setSummary((hour<10 ? "0" + hour : Integer.toString(hour)) + ":" + (minute<10 ? "0" + minute : Integer.toString(minute)));
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String time;

		if (restoreValue) {
			if (defaultValue==null) {
				time = getPersistedString("00:00");
			} else {
				time = getPersistedString(defaultValue.toString());
			}
		} else {
			time = defaultValue.toString();
		}

		// The value must be two integers joined by ':'; anything else throws here.
		hour = Integer.parseInt(time.split(":")[0]);
		minute = Integer.parseInt(time.split(":")[1]);
	}

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        return super.onCreateView(parent);
    }
}
