/*
 * Lets the user style the clock background of the widget being configured, editing the
 * ClockWidgetConfig held by the host ConfigWidgetActivity in place and asking that activity to
 * redraw the preview after margin changes. onCreateView binds the views, creates a background with
 * opacity 100 when none exists, labels the opacity and radius buttons and sets up a five-column
 * grid. onResume then starts LoadBgImagesTask. Opacity and radius are chosen in dialogs whose
 * listeners are built around this fragment. An imported image goes through CropActivity, with this
 * fragment registered as the activity's PresetCallback so onPresetSelected can add the new path to
 * bgAdapter.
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
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.ImageParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooserClocksBackgroundFragment extends Fragment implements PresetCallback
{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.increase_size_btn)
    View increaseSize;
    @Bind(R.id.decrease_size_btn)
    View decreaseSize;
    @Bind(R.id.opacity_pick_btn)
    Button opacityPickBtn;
    @Bind(R.id.corner_rad_btn)
    Button radiusBtn;
    @Bind(R.id.import_bg_btn)
    View importBgBtn;
    @Bind(R.id.progress_view)
    ProgressView progressView;

    Logger logger = LoggerFactory.getLogger(ChooserClocksBackgroundFragment.class);

    /**
     * This is the same object as the activity's widget config, assigned in onCreateView. Every
     * handler reads and writes it directly rather than a copy.
     */
    ClockWidgetConfig clockConfig;

    /**
     * Receives newly imported background paths in onPresetSelected.
     */
    BgImageAdapter bgAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.clock_bg_fragment, container, false);
        ButterKnife.bind(this, root);

        // The casts require the host to be ConfigWidgetActivity and its config to be a
        // ClockWidgetConfig; any other host fails here.
        clockConfig = (ClockWidgetConfig) ((ConfigWidgetActivity) getActivity()).getWidgetInfo().getConfig();
        // A config without a background gets a fresh ImageParams at full opacity 100, so the label
        // and the opacity dialog below have a value to show.
        if(clockConfig.clocksBg == null)
        {
            clockConfig.clocksBg = new ImageParams();
            clockConfig.clocksBg.opacity = 100;
        }

        // The label strings are format patterns: opacity fills R.string.opacity_lbl and
        // clocksBgRadius fills radius_lbl.
        opacityPickBtn.setText(String.format(getActivity().getString(R.string.opacity_lbl), clockConfig.clocksBg.opacity));
        radiusBtn.setText(String.format(getActivity().getString(R.string.radius_lbl), clockConfig.clocksBgRadius));

        // Nine-patch backgrounds keep their own corners
        if(TextUtils.isEmpty(clockConfig.clocksBg.imagePath)) radiusBtn.setEnabled(false);
        else radiusBtn.setEnabled(!clockConfig.clocksBg.imagePath.contains(".9.png"));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Background thumbnails are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        return root;
    }

    @OnClick(R.id.decrease_size_btn)
    public void onDecreaseBtnClick()
    {
        // The margin shrinks by 4 but is clamped at 0. From 6 it goes to 2, and from 3 or 4 it
        // goes to 0 rather than a negative value.
        if(clockConfig.clocksMargin - 4 <= 0) clockConfig.clocksMargin = 0;
        else clockConfig.clocksMargin -= 4;

        ((ConfigWidgetActivity) getActivity()).updatePreview();
    }

    @OnClick(R.id.increase_size_btn)
    public void onIncreaseBtnClick()
    {
        // There is no upper bound. Each click adds the same step of 4 that the decrease removes.
        clockConfig.clocksMargin += 4;

        ((ConfigWidgetActivity) getActivity()).updatePreview();
    }

    @OnClick(R.id.opacity_pick_btn)
    public void onOpacityBtnClick()
    {
        OpacityPickerDialog opacDialog = new OpacityPickerDialog();
        // The dialog opens on the current opacity and hands its result to a
        // ClockOpacityPickListener built around this fragment.
        opacDialog.setInitialOpacity(clockConfig.clocksBg.opacity, new ClockOpacityPickListener(this));

        opacDialog.show(getActivity().getSupportFragmentManager(), "opacity");
    }

    @OnClick(R.id.corner_rad_btn)
    public void onRadiusBtnClick()
    {
        RadiusPickerDialog rpDialog = new RadiusPickerDialog();
        // The radius dialog works the same way, starting from clocksBgRadius and reporting to a
        // ClockRadiusPickListener.
        rpDialog.setInitialRadius(clockConfig.clocksBgRadius, new ClockRadiusPickListener(this));

        rpDialog.show(getActivity().getSupportFragmentManager(), "radius");
    }

    @OnClick(R.id.import_bg_btn)
    public void onImportBgClicked()
    {
        Intent cropActivityIntent = new Intent(getActivity(), CropActivity.class);
        // Asks CropActivity for a square crop, saved into the user clock-background directory.
        cropActivityIntent.putExtra(Constants.EXTRA_IS_SQUARE, true);
        cropActivityIntent.putExtra(Constants.EXTRA_DIR_TO_SAVE, Constants.DIR_USER_BG_CLOCK);

        ((ConfigWidgetActivity) getActivity()).setPresetCallback(this);
        // The request is started on the activity, so its result for CODE_CLOCK_BG_IMAGE_IMPORT
        // arrives there rather than in this fragment. That is why this fragment is registered as
        // PresetCallback just before.
        getActivity().startActivityForResult(cropActivityIntent, Constants.CODE_CLOCK_BG_IMAGE_IMPORT);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The background list is reloaded on every resume, including when returning from
        // CropActivity.
        new LoadBgImagesTask(this).execute();
    }

    @Override
    public void onPresetSelected(String imagePath)
    {
        // Appends the imported path to the grid's adapter, so bgAdapter must have been set before
        // a result comes back.
        bgAdapter.addBackground(imagePath);
    }
}
