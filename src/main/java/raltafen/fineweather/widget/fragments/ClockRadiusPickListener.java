/*
 * Receives an integer picked in a dialog, writes it to the fragment's clockConfig.clocksBgRadius,
 * relabels radiusBtn with it, and asks the host activity to redraw the preview.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.IntResultListener;

class ClockRadiusPickListener implements IntResultListener {
    final ChooserClocksBackgroundFragment fragment;

    ClockRadiusPickListener(ChooserClocksBackgroundFragment target) {
        this.fragment = target;
    }

    @Override
    public void onIntPicked(int result) {
        // Store the radius first so updatePreview below renders the widget with it.
        this.fragment.clockConfig.clocksBgRadius = result;
        // getActivity() must be non-null here, and the next line's cast requires the host to be a
        // ConfigWidgetActivity.
        this.fragment.radiusBtn.setText(String.format(this.fragment.getActivity().getString(R.string.radius_lbl), result));
        ((ConfigWidgetActivity) this.fragment.getActivity()).updatePreview();
    }
}
