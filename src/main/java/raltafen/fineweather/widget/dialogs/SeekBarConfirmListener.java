package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Confirm action for the radius picker; it reports the seek bar position and then closes.
 */
class SeekBarConfirmListener implements DialogInterface.OnClickListener {
    final RadiusPickerDialog dialog;
    final SeekBar seekBar;

    SeekBarConfirmListener(RadiusPickerDialog dialog, SeekBar seekBar) {
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The listener is called before dismissing, so it receives the value while the dialog
        // still exists.
        // A dialog the system recreated, e.g. after a rotation, has lost its listener.
        if (dialog.listener != null)
            dialog.listener.onIntPicked(seekBar.getProgress());
        dialogInterface.dismiss();
    }
}
