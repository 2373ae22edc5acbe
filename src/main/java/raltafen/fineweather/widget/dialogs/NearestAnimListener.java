/*
 * Shows the nearest container as soon as its animation starts and hides the keyboard at the same
 * moment.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;

class NearestAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final AddLocationDialog dialog;

    NearestAnimListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        dialog.nearestContainer.setVisibility(View.VISIBLE);
        dialog.hideKeyboard();
    }
}
