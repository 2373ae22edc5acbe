/*
 * Turns the Back key into a null result: it passes null to the preset dialog's listener and
 * consumes the key, so the dialog does not handle Back itself.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SelectPresetDialog dialog;

    BackKeyListener(SelectPresetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, android.view.KeyEvent event) {
        // Only key-down is acted on, so one press gives one call rather than two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.listener.onStringPicked(null);
            return true;
        }
        return false;
    }
}
