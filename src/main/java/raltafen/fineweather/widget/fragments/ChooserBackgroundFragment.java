/*
 * Lets the user pick, import and style a small widget's background. The screen has a five-column
 * image grid, opacity and corner-radius buttons whose labels show the current values, and an
 * import button that opens a crop screen. A BackgroundLoadTask loads the images each time the
 * fragment resumes. A selected path arriving through onPresetSelected is added to imageAdapter.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.activities.CropActivity;
import raltafen.fineweather.widget.activities.PresetCallback;
import raltafen.fineweather.widget.adapters.BgImageAdapter;
import raltafen.fineweather.widget.dialogs.OpacityPickerDialog;
import raltafen.fineweather.widget.dialogs.RadiusPickerDialog;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.widgetconfigs.ImageParams;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooserBackgroundFragment extends Fragment implements PresetCallback {
  Logger logger = LoggerFactory.getLogger(ChooserBackgroundFragment.class);
  BgImageAdapter imageAdapter;
  SmallWidgetConfig config;
  @Bind(R.id.progress_view) ProgressView progressView;
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  @Bind(R.id.opacity_pick_btn) Button opacityPickBtn;
  @Bind(R.id.corner_rad_btn) Button radiusBtn;
  @Bind(R.id.import_bg_btn) View importBgBtn;
  boolean isBigClock;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fullBgFragmentView = inflater.inflate(R.layout.common_bg_fragment, container, false);
    ButterKnife.bind(this, fullBgFragmentView);
    FNWidgetInfo currentWidgetInfo = ((ConfigWidgetActivity) getActivity()).getWidgetInfo();
    // Big-clock widgets are recognised by their provider class name. This flag decides the crop
    // shape and save directory on import.
    isBigClock = currentWidgetInfo.widgetClass.equals(BigClock_4_2_Widget.class.getName());
    config = (SmallWidgetConfig) currentWidgetInfo.getConfig();
    // A config without a background gets one with opacity 100, so the labels and pickers below
    // never read a null background.
    if (config.background == null) {
      config.background = new ImageParams();
      config.background.opacity = 100;
    }
    opacityPickBtn.setText(String.format(getActivity().getString(R.string.opacity_lbl), config.background.opacity));
    radiusBtn.setText(String.format(getActivity().getString(R.string.radius_lbl), config.bgCornerRadiuis));

    // nine-patch backgrounds can't have their corners rounded
    if (TextUtils.isEmpty(config.background.imagePath)) {
      // With no image path set, the radius button stays disabled.
      radiusBtn.setEnabled(false);
    } else {
      radiusBtn.setEnabled(!config.background.imagePath.contains(".9.png"));
    }
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    return fullBgFragmentView;
  }
  @OnClick(R.id.opacity_pick_btn) public void onOpacityBtnClick() {
    OpacityPickerDialog d = new OpacityPickerDialog();
    // The dialog starts from the current opacity and reports the choice to a listener holding this
    // fragment.
    d.setInitialOpacity(config.background.opacity, new OpacityPickListener(this));
    d.show(getActivity().getSupportFragmentManager(), "opacity");
  }

  @OnClick(R.id.corner_rad_btn) public void onRadiusBtnClick() {
    RadiusPickerDialog d = new RadiusPickerDialog();
    d.setInitialRadius(config.bgCornerRadiuis, new RadiusPickListener(this));
    d.show(getActivity().getSupportFragmentManager(), "radius");
  }

  @Override public void onResume() {
    super.onResume();
    // A new load task starts on every resume, so the grid is reloaded when the user comes back
    // from the crop screen.
    new BackgroundLoadTask(this).execute();
  }

  @OnClick(R.id.import_bg_btn) public void onImportBgClicked() {
    Intent cropIntent = new Intent(getActivity(), CropActivity.class);
    // Crops are square for every widget except the big clock, which also saves to a different user
    // directory.
    cropIntent.putExtra(Constants.EXTRA_IS_SQUARE, !isBigClock);
    cropIntent.putExtra(Constants.EXTRA_DIR_TO_SAVE, isBigClock ? Constants.DIR_USER_COMMON_BG : Constants.DIR_USER_COMMON_BG_SMALL);
    ((ConfigWidgetActivity) getActivity()).setPresetCallback(this);
    // The activity, not the fragment, starts the crop screen, so the result is delivered to
    // ConfigWidgetActivity's onActivityResult rather than to this fragment.
    getActivity().startActivityForResult(cropIntent, Constants.CODE_CLOCK_BG_IMAGE_IMPORT);
  }

  @Override public void onPresetSelected(String path) {
    // Depends on imageAdapter having been assigned before a path arrives.
    imageAdapter.addBackground(path);
  }
}
