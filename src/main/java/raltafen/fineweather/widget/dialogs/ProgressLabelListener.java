/*
 * Mirrors the SeekBar progress into a TextView as plain digits, e.g. progress 25 shows "25",
 * whether the user or the code changed the value.
 */
package raltafen.fineweather.widget.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener {
    final RadiusPickerDialog dialog;
    final TextView label;

    ProgressLabelListener(RadiusPickerDialog dialog, TextView label) {
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        label.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
