/*
 * Shows the details container when its animation starts, so the view is on screen while it
 * animates.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;

class DetailsAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final AddLocationDialog dialog;

    DetailsAnimListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        dialog.detailsContainer.setVisibility(View.VISIBLE);
    }
}
