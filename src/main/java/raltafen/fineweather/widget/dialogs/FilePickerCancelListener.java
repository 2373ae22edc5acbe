/*
 * Dismisses the file picker when Cancel is pressed. No font is copied, and the font callback is
 * not called.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;

class FilePickerCancelListener implements DialogInterface.OnClickListener {
    final FilePickerDialog dialog;

    FilePickerCancelListener(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
