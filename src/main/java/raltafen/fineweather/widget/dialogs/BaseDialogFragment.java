package raltafen.fineweather.widget.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base for dialog fragments without a title, sized to 80% of the screen width.
 */
public class BaseDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // no title for this dialog
        Dialog retval = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before content is added, so it is called here, before the
        // window gets any content.
        retval.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return retval;
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWidth();
    }

    protected void setDialogWidth() {
        // sets the dialog width to 80% of the current screen width.
        // Subclasses can override this if they want.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen gives 864 px. The height wraps the content.
        int width = (int) (displayMetrics.widthPixels * 0.80);
        getDialog().getWindow().setLayout(width,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
