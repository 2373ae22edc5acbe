/*
 * Result callback for the color picker, bound to one ViewParams. Cancelling only closes the
 * dialog, while choosing a color stores it, closes the dialog, redraws the widget preview and
 * refreshes the color list.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.ColorPickerCallback;
import raltafen.fineweather.widget.dialogs.ColorPickerDialog;
import raltafen.fineweather.widget.models.widgetconfigs.ViewParams;

class TextColorPickListener implements ColorPickerCallback {
    final ChooserTextSizeAndColorFragment fragment;
    final ViewParams params;

    TextColorPickListener(ChooserTextSizeAndColorFragment fragment, ViewParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
        dialog.getDialog().dismiss();
    }

    @Override
    public void onColorChosen(ColorPickerDialog dialog, int selectedColor) {
        // The int is written into the ViewParams object in place, so anything holding that same
        // object sees the new color.
        params.color = selectedColor;
        dialog.getDialog().dismiss();
        ((ConfigWidgetActivity) fragment.getActivity()).updatePreview();
        // The list is refreshed after the preview so the row's swatch matches the stored color;
        // the earlier cast requires the host to be ConfigWidgetActivity.
        fragment.adapter.notifyDataSetChanged();
    }
}
