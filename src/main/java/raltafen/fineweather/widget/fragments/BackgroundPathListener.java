/*
 * Saves a picked background's relative path into the owning task's fragment clock config, then has
 * the host ConfigWidgetActivity redraw the widget preview.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.adapters.BackgroundSelectionListener;

class BackgroundPathListener implements BackgroundSelectionListener {
    final LoadBgImagesTask owner;

    BackgroundPathListener(LoadBgImagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onBackgroundSelected(String relativePath) {
        owner.fragment.clockConfig.clocksBg.imagePath = relativePath;
        // Any path containing ".9.png" turns the radius button off, and any other path turns it
        // back on.
        owner.fragment.radiusBtn.setEnabled(!owner.fragment.clockConfig.clocksBg.imagePath.contains(".9.png"));
        ((ConfigWidgetActivity) owner.fragment.getActivity()).updatePreview();
    }
}
