/*
 * Asks the input method manager to show the soft keyboard for the dialog's search field, as a
 * Runnable that can be posted to run later.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final AddLocationDialog dialog;

    ShowKeyboardRunnable(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        InputMethodManager methodManager = (InputMethodManager) dialog.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(dialog.autoCompleteTextView, 0);
    }
}
