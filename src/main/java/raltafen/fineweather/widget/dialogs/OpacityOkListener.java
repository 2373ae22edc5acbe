package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.widget.SeekBar;

class OpacityOkListener implements DialogInterface.OnClickListener {
    final OpacityPickerDialog fragment;
    final SeekBar seekBar;

    OpacityOkListener(OpacityPickerDialog fragment, SeekBar seekBar) {
        this.fragment = fragment;

        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A dialog the system recreated, e.g. after a rotation, has lost its listener.
        if (fragment.listener != null)
            fragment.listener.onOpacityChosen(seekBar.getProgress());
        dialogInterface.dismiss();
    }
}
