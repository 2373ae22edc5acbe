package raltafen.fineweather.widget.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.R;

/**
 * Remembers the app version the user was last told about; the first start of another version
 * shows which version now runs.
 */
public class ChangeLog {
    /**
     * The key is shared by every ChangeLog on this app's default preferences.
     */
    static final String LAST_VERSION_KEY = "changelog_last_version";
    final Context context;
    final SharedPreferences prefs;
    final String version;

    public ChangeLog(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = null;
        }
        // String.valueOf turns a missing version name into the text "null", so version is never
        // null and the equals call in isFirstRun cannot throw.
        version = String.valueOf(name);
    }

    public boolean isFirstRun() {
        // Before anything is stored, getString returns null, which never equals version, so a
        // fresh install counts as a first run.
        return !version.equals(prefs.getString(LAST_VERSION_KEY, null));
    }

    /**
     * The version counts as told about once its dialog is made.
     */
    public AlertDialog getLogDialog() {
        // apply returns before the disk write, but the in-memory preferences hold the new value at
        // once, so isFirstRun is false right after this call.
        prefs.edit().putString(LAST_VERSION_KEY, version).apply();
        return new AlertDialog.Builder(context).setTitle(R.string.changelog_title)
                .setMessage(context.getString(R.string.changelog_message, version))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
