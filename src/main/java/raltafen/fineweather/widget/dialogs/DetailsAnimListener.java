package raltafen.fineweather.widget.dialogs;

import android.view.View;

/**
 * Makes the details panel visible as its animation starts.
 */
class DetailsAnimListener extends com.e.a.c_2 {
    final AddLocationDialog dialog;

    DetailsAnimListener(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(com.e.a.a_2 animator) {
        dialog.detailsContainer.setVisibility(View.VISIBLE);
    }
}
