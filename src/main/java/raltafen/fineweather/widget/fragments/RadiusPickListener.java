/*
 * Takes the corner radius picked in a dialog, stores it in the widget config, shows it on the
 * radius button and refreshes the preview.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.IntResultListener;

class RadiusPickListener implements IntResultListener {
    final ChooserBackgroundFragment fragment;

    RadiusPickListener(ChooserBackgroundFragment chooserBackgroundFragment) {
        fragment = chooserBackgroundFragment;
    }

    @Override
    public void onIntPicked(int result) {

        fragment.config.bgCornerRadiuis = result;

        // radius_lbl is used as a format pattern filled with the picked radius.
        fragment.radiusBtn.setText(String.format(fragment.getActivity().getString(R.string.radius_lbl), result));

        ((ConfigWidgetActivity) fragment.getActivity()).updatePreview();
    }
}
