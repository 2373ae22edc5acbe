/*
 * Full-screen dialog that lists presets. onCreateDialog builds a title-less dialog that ignores
 * outside touches and hands key events to BackKeyListener. onCreateView inflates the layout and
 * binds recyclerView and progressView. onStart stretches the window over the screen with a
 * transparent background, and onResume shows the progress view and starts a PresetLoadTask.
 * listener keeps whatever StringResultListener was set.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import raltafen.fineweather.widget.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

public class SelectPresetDialog extends DialogFragment {

	StringResultListener listener;

	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;

	@Bind(R.id.progress_view)
	ProgressView progressView;

	public void setListener(StringResultListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_choose_preset, container, false);
		ButterKnife.bind(this, v);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		progressView.setVisibility(View.VISIBLE);

		// A new task starts on every resume, so coming back to the dialog loads the presets again.
		new PresetLoadTask(this).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog() returns null when the fragment is not shown as a dialog, and then the window
		// is left as it is.
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature has to run before the dialog gets its content view, which is why it comes
		// here, right after the dialog is built.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyListener(this));
		return dialog;
	}

}
