/*
 * Shows the current crop as a preview: a click takes the cropped bitmap from the crop view, keeps
 * it on the activity as croppedBitmap, and puts it in croppedImageView.
 */
package raltafen.fineweather.widget.activities;

import android.view.View;
import android.widget.ImageView;

import raltafen.fineweather.widget.R;

class CropPreviewClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropPreviewClickListener(CropActivity ca) {
        activity = ca;
    }

    @Override
    public void onClick(View view) {
        activity.croppedBitmap = activity.cropImageView.getCroppedImage();
        final ImageView imageView = (ImageView) activity.findViewById(R.id.croppedImageView);
        imageView.setImageBitmap(activity.croppedBitmap);
        // Invalidating the options menu makes the activity rebuild it after the cropped bitmap
        // changes.
        activity.invalidateOptionsMenu();
    }
}
