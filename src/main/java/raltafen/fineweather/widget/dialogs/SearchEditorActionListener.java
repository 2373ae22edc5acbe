package raltafen.fineweather.widget.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Closes the keyboard when the user presses done or enter in the search field.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddLocationDialog dialog;

    SearchEditorActionListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, android.view.KeyEvent event) {
        // The event is null when only an IME action is sent, so it is read only when present.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            dialog.hideKeyboard();
            return true;
        }
        return false;
    }
}
