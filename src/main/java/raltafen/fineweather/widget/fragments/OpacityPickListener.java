/*
 * Receives the opacity chosen in a picker dialog, stores it in the background config, shows it on
 * the opacity button and refreshes the widget preview.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.OpacityPickerCallback;

class OpacityPickListener implements OpacityPickerCallback {
    final ChooserBackgroundFragment fragment;

    OpacityPickListener(ChooserBackgroundFragment chooserBackgroundFragment) {
        fragment = chooserBackgroundFragment;
    }

    @Override
    public void onOpacityChosen(int alpha) {

        fragment.config.background.opacity = alpha;

        // The opacity_lbl string is used as a format pattern filled with the alpha value.
        fragment.opacityPickBtn.setText(String.format(fragment.getActivity().getString(R.string.opacity_lbl), alpha));

        ((ConfigWidgetActivity) fragment.getActivity()).updatePreview();
    }
}
