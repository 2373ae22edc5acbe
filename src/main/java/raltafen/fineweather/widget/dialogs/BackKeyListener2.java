package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final FilePickerDialog dialog;

    BackKeyListener2(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back goes up one folder, and closes the dialog only at the root.
        if ((i == KeyEvent.KEYCODE_BACK)) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (!dialog.currentPath.equals("/")) {
                    dialog.navigateTo(dialog.parentPath);
                }
                else
                {
                    dialog.dismiss();
                }
            }

        }
        // Only the back key is consumed; other keys keep their default handling.
        return i == KeyEvent.KEYCODE_BACK;
    }
}
