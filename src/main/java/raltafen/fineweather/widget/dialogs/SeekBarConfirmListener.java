package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Confirm action for the radius picker; it reports the seek bar position and then closes.
 */
class SeekBarConfirmListener implements DialogInterface.OnClickListener {
    final RadiusPickerDialog binder;
    final SeekBar seekBar;

    SeekBarConfirmListener(RadiusPickerDialog binder, SeekBar seekBar) {
        this.binder = binder;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The listener is called before dismissing, so it receives the value while the dialog
        // still exists.
        // A dialog the system recreated, e.g. after a rotation, has lost its listener.
        if (binder.listener != null)
            binder.listener.onIntPicked(seekBar.getProgress());
        dialogInterface.dismiss();
    }
}
