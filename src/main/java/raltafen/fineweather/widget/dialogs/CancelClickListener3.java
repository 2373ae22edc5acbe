package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {
    final FilePickerDialog dialog;

    CancelClickListener3(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
