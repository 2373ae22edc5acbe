package raltafen.fineweather.widget.dialogs;

import android.view.View;

/**
 * Makes the nearest-locations panel visible as its animation starts, and hides the keyboard.
 */
class NearestAnimListener extends com.e.a.c_2 {
    final AddLocationDialog dialog;

    NearestAnimListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(com.e.a.a_2 animator) {
        dialog.nearestContainer.setVisibility(View.VISIBLE);
        dialog.hideKeyboard();
    }
}
