/*
 * The two steps share the apps field: the view click queries the launcher activities and lists
 * their labels, and the dialog click maps the tapped index back into that same list to store the
 * package. The stored key is the key prefix followed by the widget id, e.g. "hourTap5" for widget
 * 5; subclasses change only the prefix.
 */
package raltafen.fineweather.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

/**
 * Offers the launchable apps and stores the picked one's package as the app that a tap on the
 * clock widget's hours opens (preference "hourTap" plus the widget id).
 */
class HourTapListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final UiWidgetPrefActivity activity;
    final String key;
    /**
     * Refilled on each button tap; its order matches the labels shown, so a dialog index points
     * straight into it.
     */
    List<ResolveInfo> apps;

    HourTapListener(UiWidgetPrefActivity activity) {
        this(activity, "hourTap");
    }

    HourTapListener(UiWidgetPrefActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = activity.getPackageManager();
        apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(apps.get(i).loadLabel(pm));
        }
        // This object is also the dialog's item listener, so the pick comes back to the dialog
        // onClick below.
        new AlertDialog.Builder(activity).setItems(labels, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply() writes the preference in the background; picking again for the same widget
        // replaces the earlier package.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(key + activity.widgetId, apps.get(which).activityInfo.packageName).apply();
    }
}
