/*
 * Singleton front for the default SharedPreferences of the application context. Each getter reads
 * its key afresh with a default, and the unit getters map stored unit keys to display labels. The
 * premium checks go through AesCipher.isKeyValid. saveCache writes a licence file named by the
 * device hash and deleteCache removes it. readFile reads any file from the app's files folder.
 */
package raltafen.fineweather.widget.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.util.DeviceUtils;
import raltafen.fineweather.widget.util.crypto.AesCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the user's settings from the default SharedPreferences and keeps the premium licence
 * file that AesCipher.isKeyValid checks.
 */
public class AppSettings {

    private static final String KEY_WIDGET_ENABLED = "widget_enabled";
    /**
     * Created lazily under the class lock by getInstance. It holds no context; each call fetches
     * the application context from FineApp.
     */
    private static AppSettings instance;

    private final Logger logger = LoggerFactory.getLogger(AppSettings.class);

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private Context context() {
        return FineApp.getAppContext();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    public boolean isMetric() {
        // A missing key counts as metric; any stored value other than EU means imperial.
        return "EU".equals(prefs().getString("metric", "EU"));
    }

    /**
     * Auto update is a premium feature and is off with the manual interval.
     */
    public boolean isAutoUpdateAllowed() {
        // Both parts must hold: the interval is not manual (DEF_INTERVAL_VALUE when unset) and the
        // licence is valid. Because && short-circuits, the licence check runs only when the
        // interval is not manual.
        return !Constants.MANUAL_INTERVAL.equals(prefs().getString(Constants.UPDATE_INTERVAL,
                Constants.DEF_INTERVAL_VALUE)) && new AesCipher().isKeyValid(context());
    }

    public boolean isUpdateOnConnection() {
        return prefs().getBoolean(Constants.UPDATE_ON_CONNECTION, true);
    }

    public boolean isWidgetEnabled() {
        return prefs().getBoolean(KEY_WIDGET_ENABLED, false);
    }

    public void setWidgetEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_WIDGET_ENABLED, enabled).apply();
    }

    /**
     * Alerts are a premium feature.
     */
    public boolean isAlertsAllowed() {
        return new AesCipher().isKeyValid(context());
    }

    public boolean isRsSupported() {
        return prefs().getBoolean(Constants.RS_SUPPORTED, false);
    }

    public String getNightModeBegin() {
        // Times are stored as hour:minute without zero padding, for example 22:0 for 22:00.
        return prefs().getString("night_mode_begin", "22:0");
    }

    public String getNightModeEnd() {
        return prefs().getString("night_mode_end", "7:0");
    }

    public String toWindUnitLabel(String windUnit) {
        // Unknown keys fall through to km/h, as kmph does; a null key throws NullPointerException
        // at the switch.
        switch (windUnit) {
            case "mps":
                return "m/s";
            case "ftps":
                return "ft/s";
            case "mph":
                return "mph";
            case "kmph":
            default:
                return "km/h";
        }
    }

    public String toPressureUnitLabel(String pressureUnit) {
        // Anything other than inch or mmhg, including mb, shows as mbar.
        switch (pressureUnit) {
            case "inch":
                return "inHg";
            case "mmhg":
                return "mmHg";
            case "mb":
            default:
                return "mbar";
        }
    }

    public String getWindUnitLabel() {
        return toWindUnitLabel(prefs().getString("wind_unit", "kmph"));
    }

    public String getPressureUnitLabel() {
        return toPressureUnitLabel(prefs().getString("pressure_unit", "mb"));
    }

    public String getPrecipUnitLabel() {
        return isMetric() ? "mm" : "in";
    }

    public String getDistanceUnitLabel() {
        return isMetric() ? "km" : "mi";
    }

    /**
     * Writes the licence file of this device, as isKeyValid expects it; called after a verified
     * purchase only.
     */
    public void saveCache() {
        // The file name comes from the device hash, and the same hash goes into the encrypted
        // content; deleteCache removes the file under this same name.
        String fileName = DeviceUtils.getDeviceHash(context());
        AesCipher cipher = new AesCipher();
        try (FileOutputStream out = context().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // Encrypts the device hash followed by a fixed suffix, with a key generated from the
            // context. Any failure is only logged, so the caller is not told when no licence file
            // was written.
            out.write(cipher.encrypt(cipher.generateKey(context()).getEncoded(),
                    (fileName + "good").getBytes("UTF-8")));
        } catch (Exception e) {
            logger.error("licence not saved", e);
        }
    }

    public void deleteCache() {
        context().deleteFile(DeviceUtils.getDeviceHash(context()));
    }

    /**
     * The bytes of a file in the app's files folder, or null when it can't be read.
     */
    public byte[] readFile(String fileName) {
        File file = new File(context().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // Reaching end of file before the buffer is full, for example when the file shrank
                // after its length was read, counts as unreadable.
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
