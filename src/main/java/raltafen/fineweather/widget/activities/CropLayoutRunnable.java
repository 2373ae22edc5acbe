/*
 * Sets up the crop frame after an image has loaded. It fixes the aspect ratio at 1:1 for square
 * crops or 640:420 otherwise, and sets guideline mode 2, reaching the crop view through the task's
 * activity.
 */
package raltafen.fineweather.widget.activities;

class CropLayoutRunnable implements Runnable {

    final LoadCropImageTask task;

    CropLayoutRunnable(LoadCropImageTask lcit) {
        task = lcit;
    }

    @Override
    public void run() {
        task.activity.cropImageView.setFixedAspectRatio(true);
        if (task.activity.isSquare) {
            task.activity.cropImageView.setAspectRatio(1, 1);
        } else {
            task.activity.cropImageView.setAspectRatio(640, 420);
        }
        task.activity.cropImageView.setGuidelines(2);
    }
}
