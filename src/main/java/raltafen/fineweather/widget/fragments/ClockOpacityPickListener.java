package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.OpacityPickerCallback;

/**
 * Applies the opacity chosen in the picker to the clock background; the fragment must be attached
 * to a ConfigWidgetActivity when it runs.
 */
class ClockOpacityPickListener implements OpacityPickerCallback {
    final ChooserClocksBackgroundFragment fragment;

    ClockOpacityPickListener(ChooserClocksBackgroundFragment target) {
        this.fragment = target;
    }

    @Override
    public void onOpacityChosen(int opacity) {
        // The config is updated before the label and updatePreview run, so the re-applied widget
        // sees the new opacity.
        this.fragment.clockConfig.clocksBg.opacity = opacity;
        // The label string must hold one integer format slot; the opacity value fills it.
        this.fragment.opacityPickBtn.setText(String.format(this.fragment.getActivity().getString(R.string.opacity_lbl), opacity));
        ((ConfigWidgetActivity) this.fragment.getActivity()).updatePreview();
    }
}
