/*
 * Shows a seek bar with a percent label for choosing an opacity. OK sends the bar's progress to
 * the listener given in setInitialOpacity, and Cancel only closes the dialog.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

public class OpacityPickerDialog extends DialogFragment {
    /**
     * This field is not saved in the bundle, so it is null after the system recreates the
     * fragment.
     */
    OpacityPickerCallback listener;
    private int opacity;

    public OpacityPickerDialog() {
    }

    /**
     * Call this before the dialog is created, because onCreateDialog reads opacity to set the bar
     * and the label.
     */
    public void setInitialOpacity(int opacity, OpacityPickerCallback listener) {
        this.listener = listener;
        this.opacity = opacity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.choose_opacity_dialog, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        TextView currentOpacity = (TextView) view.findViewById(R.id.opacity_current_value);

        // No max is set here, so the bar's range comes from the layout. An opacity of 40 shows as
        // "40%".
        seekBar.setProgress(opacity);
        currentOpacity.setText(opacity + "%");

        //pass the text view to the listener to know when progress has changed;
        seekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this, currentOpacity));

        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(R.string.dialog_choose_opacity);

        builder.setNegativeButton(android.R.string.cancel, new OpacityCancelListener(this));
        builder.setPositiveButton(android.R.string.ok, new OpacityOkListener(this, seekBar));

        return builder.create();
    }
}
