/*
 * Builds a list screen for choosing the text size and colour of each text group in the widget
 * being configured. onCreateView reads the widget info from ConfigWidgetActivity, creates default
 * TextViewParams and ViewParams where they are missing, and installs TextColorsAdapter. Each
 * adapter row stores the ViewParams and TextViewParams it shows in its ViewHolder, which carries
 * colour, smaller and larger click listeners. showColorPicker opens a ColorPickerDialog that
 * starts from a ViewParams colour. Rows are fixed by position: four for every widget, plus a fifth
 * for the date on the big clock.
 */
package raltafen.fineweather.widget.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.ColorPickerDialog;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.TextViewParams;
import raltafen.fineweather.widget.models.widgetconfigs.ViewParams;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.Button;

public class ChooserTextSizeAndColorFragment extends Fragment {

    TextColorsAdapter adapter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * TextColorsAdapter reads both fields when binding and counting rows. Both are set in
     * onCreateView before the adapter exists, so binds never see them unset.
     */
    SmallWidgetConfig config;
    boolean isBigClock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.recycler_view_fragment, container, false);
        ButterKnife.bind(this, res);

        // The host must be ConfigWidgetActivity. The config casts also need a SmallWidgetConfig,
        // and a ClockWidgetConfig for the big clock.
        FNWidgetInfo fnWidgetInfo = ((ConfigWidgetActivity) getActivity()).getWidgetInfo();
        isBigClock = fnWidgetInfo.widgetClass.equals(BigClock_4_2_Widget.class.getName());
        config = (SmallWidgetConfig) fnWidgetInfo.getConfig();

        // The dateTxt check also creates date when missing, and gives it a black default colour.
        if (isBigClock) {
            ClockWidgetConfig bigClockConfig = (ClockWidgetConfig) config;

            if (bigClockConfig.dateTxt == null) {
                bigClockConfig.dateTxt = new TextViewParams();
                // Text sizes come from dimension resources in whole pixels via
                // getDimensionPixelSize, read through the application context rather than this
                // fragment's.
                bigClockConfig.dateTxt.textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_date_size);
                if (bigClockConfig.date == null)
                    bigClockConfig.date = new ViewParams();
                bigClockConfig.date.color = Color.BLACK;
            }
        }

        // A null tempTxt stands for all four text groups. Their ViewParams are created here too
        // when missing, keeping any visibility set, and any colours already set are replaced with
        // white.
        if (config.tempTxt == null) {
            config.tempTxt = new TextViewParams();
            // All four groups in this block take their sizes from dimension resources, and
            // timeOfLastUpdate shares the other-text size rather than having its own.
            config.tempTxt.textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_temp_size);
            if (config.temperature == null)
                config.temperature = new ViewParams();
            config.temperature.color = Color.WHITE;

            config.conditionsTxt = new TextViewParams();
            config.conditionsTxt.textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_cond_size);
            if (config.currWeatherCondition == null)
                config.currWeatherCondition = new ViewParams();
            config.currWeatherCondition.color = Color.WHITE;

            config.otherTxt = new TextViewParams();
            config.otherTxt.textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_other_txt_size);
            if (config.otherTxtView == null)
                config.otherTxtView = new ViewParams();
            config.otherTxtView.color = Color.WHITE;

            config.timeOfLastUpdate = new TextViewParams();
            config.timeOfLastUpdate.textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_other_txt_size);
            if (config.timeOfLastUpdateView == null)
                config.timeOfLastUpdateView = new ViewParams();
            config.timeOfLastUpdateView.color = Color.WHITE;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TextColorsAdapter(this);
        recyclerView.setAdapter(adapter);

        return res;
    }

    /**
     * The dialog starts at the given ViewParams' current colour and also receives config. The
     * TextColorPickListener is bound to this fragment and the same params, so a picked colour can
     * be applied to that group.
     */
    public void showColorPicker(ViewParams params) {
        int defColor = params.color;

        ColorPickerDialog picker = new ColorPickerDialog(getActivity(), defColor, config, new TextColorPickListener(this, params));
        picker.show();
    }

    /**
     * Rows are not backed by a list: onBindViewHolder picks labels and params from the fragment's
     * config by row position.
     */
    class TextColorsAdapter extends RecyclerView.Adapter<TextColorsAdapter.ViewHolder> {

        final ChooserTextSizeAndColorFragment fragment;

        public TextColorsAdapter(ChooserTextSizeAndColorFragment fragment) {
            this.fragment = fragment;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            final TextColorsAdapter adapter;

            @Bind(R.id.text_color_txt)
            TextView textView;

            @Bind(R.id.text_color_clr)
            ImageView colorView;

            @Bind(R.id.text_smaller)
            Button buttonSmaller;

            @Bind(R.id.text_larger)
            Button buttonLarger;

            /**
             * onBindViewHolder sets these to the row's colour ViewParams and size TextViewParams,
             * so the listeners attached in the constructor can reach them at click time.
             */
            public ViewParams params;
            public TextViewParams textParams;

            public ViewHolder(TextColorsAdapter adapter, View itemView) {
                super(itemView);

                this.adapter = adapter;

                ButterKnife.bind(this, itemView);

                // Each listener receives the holder and adapter rather than fixed params, so it
                // works from whatever the holder's fields hold when it is clicked.
                colorView.setOnClickListener(new TextColorClickListener(this, adapter));
                buttonSmaller.setOnClickListener(new TextSizeDecrementListener(this, adapter));
                buttonLarger.setOnClickListener(new TextSizeIncrementListener(this, adapter));
            }
        }

        // Every row is its own view type
        @Override
        public int getItemViewType(int position) {
            // Because the view type equals the position, RecyclerView only reuses a holder for the
            // same row. Row 2's holder is never rebound to row 3, and each row keeps its own
            // views.
            return position;
        }

        @Override
        public TextColorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_textcolor_layout, parent, false);
            ViewHolder vh = new ViewHolder(this, v);

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Rows 0 to 3 read groups that onCreateView creates when tempTxt is null. Row 4 is
            // reached only when getItemCount returns 5, and it uses the date and dateTxt groups.
            switch (position){
                case 0:
                    viewHolder.textView.setText(R.string.opt_temp);
                    viewHolder.colorView.setBackgroundColor(fragment.config.temperature.color);
                    viewHolder.params = fragment.config.temperature;
                    viewHolder.textParams = fragment.config.tempTxt;
                    break;
                case 1:
                    viewHolder.textView.setText(R.string.opt_conditions);
                    viewHolder.colorView.setBackgroundColor(fragment.config.currWeatherCondition.color);
                    viewHolder.params = fragment.config.currWeatherCondition;
                    viewHolder.textParams = fragment.config.conditionsTxt;
                    break;
                case 2:
                    viewHolder.textView.setText(R.string.opt_last_update);
                    viewHolder.colorView.setBackgroundColor(fragment.config.timeOfLastUpdateView.color);
                    viewHolder.textParams = fragment.config.timeOfLastUpdate;
                    viewHolder.params = fragment.config.timeOfLastUpdateView;
                    break;
                case 3:
                    viewHolder.textView.setText(R.string.opt_other);
                    viewHolder.colorView.setBackgroundColor(fragment.config.otherTxtView.color);
                    viewHolder.textParams = fragment.config.otherTxt;
                    viewHolder.params = fragment.config.otherTxtView;
                    break;
                case 4:
                    // Here config is the outer fragment's field, which is the same object as
                    // fragment.config because the adapter was built with this fragment.
                    ClockWidgetConfig bigClockConfig = (ClockWidgetConfig) config;
                    viewHolder.textView.setText(R.string.opt_date);
                    viewHolder.colorView.setBackgroundColor(bigClockConfig.date.color);
                    viewHolder.params = bigClockConfig.date;
                    viewHolder.textParams = bigClockConfig.dateTxt;
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The big clock gets five rows, the fifth being the date, and every other widget gets
            // four. For example, a big clock config shows temperature, conditions, last update,
            // other and date.
            return isBigClock ? 5 : 4;
        }

    }
}
