package raltafen.fineweather.widget;

import android.view.View;

/**
 * Opens the gallery to pick the image to crop.
 */
class SelectButtonListener implements View.OnClickListener {
    final CropActivity activity;

    SelectButtonListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the activity; this listener holds no state of its own.
        activity.pickImage();
    }
}
