/*
 * Writes a colour chosen in the picker dialog into the font fragment's clock colour and refreshes
 * the preview, while cancel only dismisses the dialog.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.ColorPickerCallback;
import raltafen.fineweather.widget.dialogs.ColorPickerDialog;

class ColorPickerListener implements ColorPickerCallback {

    final ChooserFontFragment fragment;

    ColorPickerListener(ChooserFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
        dialog.getDialog().dismiss();
    }

    @Override
    public void onColorChosen(ColorPickerDialog dialog, int selectedColor) {
        // Stored before updatePreview runs, so the refreshed preview already uses the chosen
        // colour.
        fragment.clockConfig.clocksColor.color = selectedColor;
        dialog.getDialog().dismiss();
        ((ConfigWidgetActivity) fragment.getActivity()).updatePreview();
    }
}
