/*
 * Saves the crop and returns its location: the cropped bitmap is written as a full-quality PNG
 * into the app's private files, and its absolute path goes back to the caller under the extra
 * "path_to_file".
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the cropped part to a PNG under the app's files and hands its path back to the caller.
 */
class CropButtonListener implements View.OnClickListener {
    final CropActivity activity;

    CropButtonListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prefix separates clock images from widget images, and the current milliseconds make
        // each save's name new, e.g. "clock_" followed by the milliseconds and ".png".
        File file = new File(activity.getFilesDir(), (activity.isClock ? "clock_" : "widget_") + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            activity.cropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If opening or writing the file fails, no result is set and the screen stays open.
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path_to_file", file.getAbsolutePath()));
        activity.finish();
    }
}
