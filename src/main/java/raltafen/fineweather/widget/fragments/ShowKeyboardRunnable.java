/*
 * Asks the input method service to show the soft keyboard for the view that currently has focus in
 * the given dialog.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final com.rey.material.app.Dialog dialog;

    ShowKeyboardRunnable(NavigationDrawerFragment fragment, com.rey.material.app.Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Log.d("NAV", "run: called");
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags 0 requests an explicit show; the fragment must be attached, because getActivity()
        // supplies the input method service.
        imm.showSoftInput(dialog.getCurrentFocus(), 0);
    }
}
