/*
 * Reuses the opacity layout to choose a radius on a 0 to 100 seek bar, with the value shown as a
 * plain number. The OK handler gets the seek bar itself, so it can read the final progress.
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

public class RadiusPickerDialog extends DialogFragment {
    IntResultListener listener;
    private int radius;

    public RadiusPickerDialog() {
    }

    /**
     * The value passed as opacity is stored as the radius. Call this before the dialog is created.
     */
    public void setInitialRadius(int opacity, IntResultListener listener) {
        this.listener = listener;
        this.radius = opacity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.choose_opacity_dialog, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // Max is set before the progress, so the starting radius is clamped to 0 to 100 and not to
        // the layout's range. A value of 150 shows as 100.
        seekBar.setMax(100);
        TextView currentOpacity = (TextView) view.findViewById(R.id.opacity_current_value);

        seekBar.setProgress(radius);
        // Unlike the opacity dialog, the label has no percent sign. Appending "" turns the int
        // into text.
        currentOpacity.setText(radius + "");

        //pass the text view to the listener to know when progress has changed;
        seekBar.setOnSeekBarChangeListener(new ProgressLabelListener(this, currentOpacity));

        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(R.string.dialog_choose_radius);

        builder.setNegativeButton(android.R.string.cancel, new DismissOnClickListener(this));
        builder.setPositiveButton(android.R.string.ok, new SeekBarConfirmListener(this, seekBar));

        return builder.create();
    }
}
