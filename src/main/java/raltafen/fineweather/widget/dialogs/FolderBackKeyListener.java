/*
 * Makes the back key move up one folder in the file picker, and close the picker at the root. Down
 * and up events of the back key are both consumed.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FolderBackKeyListener implements DialogInterface.OnKeyListener {
    final FilePickerDialog dialog;

    FolderBackKeyListener(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Acting only on ACTION_DOWN stops one press from moving up twice, since the key-up
            // event arrives as well.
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
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
