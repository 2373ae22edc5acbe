package raltafen.fineweather.widget.fragments;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Scales the image to fill its view while keeping the aspect ratio, centring it and cropping the
 * overflow.
 */
class CropScaleRunnable implements Runnable {
  final BaseDayFragment owner;
  private final ImageView imageView;

  public CropScaleRunnable(BaseDayFragment baseDayFragment, ImageView imageView) {
    owner = baseDayFragment;
    this.imageView = imageView;
  }

  /**
   * Needs a laid-out view and a drawable; a zero-sized view or drawable gives division by zero or
   * infinite scale.
   */
  @Override public void run() {
    Matrix matrix = new Matrix();
    // Scale bitmap so that it fill the view
    // and "crop" it to preserve ratio
    matrix.reset();
    float imageViewWidth = imageView.getWidth();
    float imageViewHeight = imageView.getHeight();
    float sourceWidth = imageView.getDrawable().getIntrinsicWidth();
    float sourceHeight = imageView.getDrawable().getIntrinsicHeight();
    float desiredWidth = 0;
    float desiredHeight = 0;
    // Example: a 200x100 source in a 100x100 view gives ratios 2 > 1, so scale 1.0 by height,
    // width 200, shifted left by -50.
    if ((sourceWidth / imageViewWidth) > (sourceHeight / imageViewHeight)) {
      // fill the view vertically
      matrix.setScale(imageViewHeight / sourceHeight, imageViewHeight
              / sourceHeight);
      desiredWidth = sourceWidth * imageViewHeight / sourceHeight;
      desiredHeight = imageViewHeight;
    } else {
      // fill the view horizontally
      matrix.setScale(imageViewWidth / sourceWidth, imageViewWidth
              / sourceWidth);
      desiredHeight = sourceHeight * imageViewWidth / sourceWidth;
      desiredWidth = imageViewWidth;
    }
    // Translation is applied after scaling, in view pixels, to centre the scaled image.
    matrix.postTranslate((imageViewWidth - desiredWidth) / 2,
            (imageViewHeight - desiredHeight) / 2);
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    imageView.setImageMatrix(matrix);
  }
}
