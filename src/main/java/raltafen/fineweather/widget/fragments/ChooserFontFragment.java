/*
 * Lets the user choose the clock font, its size and its color, editing the host
 * ConfigWidgetActivity's ClockWidgetConfig in place and asking for a preview redraw after size
 * changes. onCreateView binds the views and fills in black color and text size 80 when those
 * settings are absent. onResume starts LoadFontsTask. TypefacesAdapter shows a FontEntry list,
 * each row previewing its typeface and marked selected when its position equals selectedPosition.
 * The color dialog and the font-import file picker report to listeners built around this fragment.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.dialogs.ColorPickerDialog;
import raltafen.fineweather.widget.dialogs.FilePickerDialog;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.TextViewParams;
import raltafen.fineweather.widget.models.widgetconfigs.ViewParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import java.util.List;

public class ChooserFontFragment extends Fragment
{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.progress_view)
    ProgressView progressView;
    @Bind(R.id.import_font_btn)
    View importFontBtn;
    @Bind(R.id.decrease_size_btn)
    View decreaseBtn;
    @Bind(R.id.increase_size_btn)
    View increaseBtn;
    @Bind(R.id.color_pick_btn)
    View colorPick;

    TypefacesAdapter adapter;

    ClockWidgetConfig clockConfig;

    /**
     * -1 means no row is selected. onBindViewHolder compares every position against it, and no
     * adapter position is ever -1.
     */
    int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_typeface_chooser, container, false);
        ButterKnife.bind(this, root);

        // Requires the host to be ConfigWidgetActivity with a ClockWidgetConfig. Later edits go
        // straight into that shared object.
        clockConfig = (ClockWidgetConfig) ((ConfigWidgetActivity)getActivity()).getWidgetInfo().getConfig();

        // Missing settings get defaults, black text and size 80, so the color dialog and size
        // buttons have a value to start from.
        if(clockConfig.clocksColor == null)
        {
            clockConfig.clocksColor = new ViewParams();
            clockConfig.clocksColor.color = Color.BLACK;
        }

        if(clockConfig.clocksFont == null)
        {
            clockConfig.clocksFont = new TextViewParams();
            clockConfig.clocksFont.textSize = 80;
        }

        return root;
    }

    @OnClick(R.id.color_pick_btn)
    public void pickUpColor()
    {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), clockConfig.clocksColor.color, clockConfig, new ColorPickerListener(this));
        colorPickerDialog.show();
    }

    @OnClick(R.id.decrease_size_btn)
    public void decreaseSize()
    {
        // Shrinks by 5 percent per click, so 80 becomes 76. Java's compound *= casts back to the
        // field's type. Shrinking then growing does not return exactly: 76 times 1.05 is 79.8,
        // truncated to 79 if textSize is an integer.
        clockConfig.clocksFont.textSize *= 0.95;
        ((ConfigWidgetActivity)getActivity()).updatePreview();
    }

    @OnClick(R.id.increase_size_btn)
    public void increaseSize()
    {
        // Grows by 5 percent per click with no upper limit, so 80 becomes 84.
        clockConfig.clocksFont.textSize *= 1.05;
        ((ConfigWidgetActivity)getActivity()).updatePreview();
    }

    @OnClick(R.id.import_font_btn)
    public void importFont()
    {
        Intent importFontIntent = new Intent();
        // The intent only carries a START_PATH extra set to the external storage root. It is
        // handed to the picker together with the import listener.
        importFontIntent.putExtra("START_PATH", Environment.getExternalStorageDirectory().getPath());

        FilePickerDialog dialog = new FilePickerDialog();
        dialog.setCallback(importFontIntent, new FontImportListener(this));
        // This picker is shown through the platform fragment manager, while the dialogs in the
        // background chooser use the support one.
        dialog.show(getActivity().getFragmentManager(), "files");

        // The toast appears alongside the picker to tell the user to pick a custom font file.
        Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_custom_font), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        new LoadFontsTask(this).execute();
    }

    /**
     * A non-static inner class, yet it also keeps an explicit fragment reference, which it reads
     * selectedPosition through.
     */
    public class TypefacesAdapter extends RecyclerView.Adapter<TypefacesAdapter.ViewHolder>
    {

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @Bind(R.id.item_view)
            View itemView;
            @Bind(R.id.typeface_tv)
            TextView typefaceTv;

            final TypefacesAdapter adapter;

            public ViewHolder(final TypefacesAdapter adapter, final View itemView)
            {
                super(itemView);
                this.adapter = adapter;
                ButterKnife.bind(this, itemView);
                // Each row's click goes to a TypefaceClickListener that is given both this holder
                // and its adapter.
                itemView.setOnClickListener(new TypefaceClickListener(this, adapter));
            }
        }

        final ChooserFontFragment fragment;

        /**
         * The list is stored without copying: the adapter shows whatever list it was handed, and
         * getTypefaces returns that same list.
         */
        List<FontEntry> typefaces;

        public List<FontEntry> getTypefaces()
        {
            return typefaces;
        }

        public TypefacesAdapter(final ChooserFontFragment fragment, final List<FontEntry> typefaces)
        {
            this.fragment = fragment;
            this.typefaces = typefaces;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
        {
            return new ViewHolder(this, LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.choose_font_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position)
        {
            // Each row previews the font by applying the entry's typeface to its text view.
            holder.typefaceTv.setTypeface(typefaces.get(position).typeface);
            // Selection is recomputed on each bind, so after selectedPosition changes only the
            // rows that get rebound update their highlight.
            holder.itemView.setSelected(fragment.selectedPosition == position);
        }

        @Override
        public int getItemCount()
        {
            return typefaces.size();
        }

    }

}
