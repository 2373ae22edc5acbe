package raltafen.fineweather.widget.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Mirrors the opacity seek bar into its label as the user drags it, as a percentage.
 */
class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    final OpacityPickerDialog fragment;
    final TextView label;

    OpacityChangeListener(OpacityPickerDialog fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change rewrites the label, whether it comes from the user or from code.
        label.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
