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
        // The event can be null when only an IME action is sent; here that is safe only for
        // IME_ACTION_DONE, because the check stops before the event is used.
        if (actionId == EditorInfo.IME_ACTION_DONE || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            dialog.hideKeyboard();
            return true;
        }
        return false;
    }
}
