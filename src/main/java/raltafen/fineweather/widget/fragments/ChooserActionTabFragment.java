package raltafen.fineweather.widget.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;

import com.rey.material.widget.ProgressView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * Picks the app a tap on the clock's hours (tab type 0) or minutes (tab type 1) launches, from the
 * launcher apps and the first installed default clock app.
 */
public class ChooserActionTabFragment extends Fragment {

    /**
     * Default clock apps as name, package and activity; the first one installed is offered.
     */
    static final String[][] DEFAULT_APPS = {
            {"Standard Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"Google Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
            {"Samsung Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
            {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
    };

    Logger logger = LoggerFactory.getLogger(ChooserActionTabFragment.class);

    RecyclerView recyclerView;
    ProgressView progressView;
    AppsAdapter appsAdapter;
    ClockWidgetConfig config;
    int tapTarget;
    /**
     * -1 means no app is selected.
     */
    int selectedPosition = -1;

    /**
     * Kept in the arguments too, so a fragment the pager restores still knows its tab.
     */
    public void setTabType(int tabType) {
        // The field serves the current instance; the argument serves a restored one.
        tapTarget = tabType;
        Bundle args = new Bundle();
        args.putInt("tab_type", tabType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_action_tab, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        progressView = (ProgressView) root.findViewById(R.id.progress_view);
        // setTabType must have run on this instance or the one it was restored from; otherwise
        // getArguments is null.
        tapTarget = getArguments().getInt("tab_type");
        // This tab works only inside ConfigWidgetActivity while it edits a clock widget; both
        // casts fail otherwise.
        config = (ClockWidgetConfig) ((ConfigWidgetActivity) getActivity()).getWidgetInfo().getConfig();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The apps are loaded again on every resume, so apps installed meanwhile show up.
        new AppsLoadTask(this).execute();
    }

    /**
     * The apps a tap can launch, the fragment's selected one marked.
     */
    public static class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
        /**
         * One app row; entry is the app bound to it last.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            final AppsAdapter adapter;
            final ImageView icon;
            final TextView label;
            AppEntry entry;

            public ViewHolder(AppsAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                icon = (ImageView) itemView.findViewById(R.id.app_icon);
                label = (TextView) itemView.findViewById(R.id.app_label);
                // The click listener is made once per holder, not on each bind.
                itemView.setOnClickListener(new AppItemClickListener(this, adapter));
            }
        }

        final ChooserActionTabFragment fragment;
        final List<AppEntry> apps;

        AppsAdapter(ChooserActionTabFragment fragment, List<AppEntry> apps) {
            this.fragment = fragment;
            // The list is held as given, not copied; null means there is nothing to show.
            this.apps = apps;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Set on each bind, because holders are reused for other rows.
            holder.entry = apps.get(position);
            holder.label.setText(holder.entry.label);
            holder.icon.setImageDrawable(holder.entry.icon);
            // Set on every bind, so a recycled row does not keep an old highlight.
            holder.itemView.setSelected(fragment.selectedPosition == position);
        }

        /**
         * AppsLoadTask hands over no list when loading failed.
         */
        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }
    }
}
