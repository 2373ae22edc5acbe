/*
 * For a tap on a preset row, it finds the preset at the holder's current position and logs an
 * Answers "Preset selected" event with the file name. It then passes the preset's JSON to the
 * dialog's listener; with no listener set, the tap is ignored.
 */
package raltafen.fineweather.widget.dialogs;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

class PresetClickListener implements android.view.View.OnClickListener {
    final SelectPresetDialog$PresetAdapter$ViewHolder holder;
    final SelectPresetDialog$PresetAdapter adapter;

    PresetClickListener(SelectPresetDialog$PresetAdapter$ViewHolder holder, SelectPresetDialog$PresetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(android.view.View view) {
        if (holder.adapter.dialog.listener != null) {
            // getAdapterPosition gives the row's present position rather than its position at bind
            // time.
            int currentpos = holder.getAdapterPosition();
            PresetItem item = holder.adapter.presets.get(currentpos);
            Answers.getInstance().logCustom(new CustomEvent("Preset selected").putCustomAttribute("config", item.fileName));
            holder.adapter.dialog.listener.onStringPicked(item.json);
        }
    }
}
