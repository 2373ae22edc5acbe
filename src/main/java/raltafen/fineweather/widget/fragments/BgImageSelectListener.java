/*
 * Applies a background picked in the image list to the widget config and refreshes the preview.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.adapters.BackgroundSelectionListener;

class BgImageSelectListener implements BackgroundSelectionListener {
  final BackgroundLoadTask owner;

  BgImageSelectListener(BackgroundLoadTask backgroundLoadTask) {
    owner = backgroundLoadTask;
  }

  @Override
  public void onBackgroundSelected(String imagePath) {

    owner.fragment.config.background.imagePath = imagePath;

    // The corner-radius button is disabled for nine-patch images, whose paths contain ".9.png".
    owner.fragment.radiusBtn.setEnabled(!owner.fragment.config.background.imagePath.contains(".9.png"));

    ((ConfigWidgetActivity)owner.fragment.getActivity()).updatePreview();
  }
}
