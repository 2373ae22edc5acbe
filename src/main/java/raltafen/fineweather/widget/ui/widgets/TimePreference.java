/*
 * A preference that edits a time of day in a TimePicker dialog and stores it as an "hour:minute"
 * string. The initial value is parsed into lastHour and lastMinute, which seed the picker each
 * time the dialog binds. A positive close reads the picker back, persists the string if the change
 * listener accepts it, and shows a zero-padded summary.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimePreference extends DialogPreference {

    Logger log = LoggerFactory.getLogger(TimePreference.class);
    private int lastHour=0;
    private int lastMinute=0;
    private TimePicker picker=null;

/**
 * Returns the piece before the first colon as an integer, so "7:05" gives 7; getMinute returns the
 * second piece, 5. Non-digit pieces throw NumberFormatException.
 */
public static int getHour(String time) {

    String[] pieces=time.split(":");

    return(Integer.parseInt(pieces[0]));
}

    public static int getMinute(String time) {
        String[] pieces=time.split(":");

        return(Integer.parseInt(pieces[1]));
    }

    public TimePreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
    }

    /**
     * A new picker is built for each dialog, in 24-hour mode only when the device uses 24-hour
     * time.
     */
    @Override
    protected View onCreateDialogView() {
        picker=new TimePicker(getContext());
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        return(picker);
    }



    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);


        picker.setCurrentHour(lastHour);
        picker.setCurrentMinute(lastMinute);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
          lastHour=picker.getCurrentHour();
          lastMinute=picker.getCurrentMinute();
          String time=String.valueOf(lastHour)+":"+String.valueOf(lastMinute);
          log.debug("time_dialog",time);
          if (callChangeListener(time)) {
            persistString(time);

            String summaryTimeString = (lastHour<10?
                "0"+lastHour
                :Integer.toString(lastHour))
                +":"
                +(lastMinute<10?
                    "0"+lastMinute
                    : Integer.toString(lastMinute));

            setSummary(summaryTimeString);
          }
        }




    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return(a.getString(index));
    }

    /**
     * With restoreValue the persisted string is used, falling back to the default and then
     * "00:00"; otherwise the default is used as is.
     */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time=null;

        if (restoreValue) {
            if (defaultValue==null) {
                time=getPersistedString("00:00");
            }
            else {
                time=getPersistedString(defaultValue.toString());
            }
        }
        else {
            time=defaultValue.toString();
        }

        lastHour=getHour(time);
        lastMinute=getMinute(time);
    }
}
