/*
 * Forwards a click on the view it is set on to the crop activity's saveCroppedImage, with no other
 * checks.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;

class CropApplyListener implements View.OnClickListener {
    final CropActivity activity;

    CropApplyListener(CropActivity ca) {
        activity = ca;
    }

    @Override
    public void onClick(View view) {
        activity.saveCroppedImage();
    }
}
