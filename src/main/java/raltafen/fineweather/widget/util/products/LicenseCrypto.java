package raltafen.fineweather.widget.util.products;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import raltafen.fineweather.widget.util.crypto.AesCipher;

import javax.crypto.SecretKey;

/**
 * The licence checks of the premium screen, over the app's licence cipher: premium is a valid
 * licence file only; the trial runs from the stored time of its first check.
 */
public class LicenseCrypto {
    static final String TRIAL_START_KEY = "trial_first_use";
    /**
     * The code names no trial length: seven days.
     */
    static final long TRIAL_PERIOD = 7L * 24 * 60 * 60 * 1000;

    public static boolean isPremium(Context context) {
        return new AesCipher().isKeyValid(context);
    }

    /**
     * Milliseconds of the trial left, counted from the first-use time stored on the first call;
     * zero or less once it is over.
     */
    public static long getTrialTimeLeft(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 means no first-use time is stored yet.
        long firstUse = prefs.getLong(TRIAL_START_KEY, 0);
        // The first call starts the trial, so merely asking for the time left starts the clock.
        if (firstUse == 0) {
            firstUse = System.currentTimeMillis();
            // apply writes to disk in the background, but later reads in this process see the
            // value at once.
            prefs.edit().putLong(TRIAL_START_KEY, firstUse).apply();
        }
        // First use 10 days ago gives 7 - 10 = -3 days, which is -259200000 ms.
        return firstUse + TRIAL_PERIOD - System.currentTimeMillis();
    }

    public static byte[] encrypt(byte[] key, byte[] cleartext) throws Exception {
        return new AesCipher().encrypt(key, cleartext);
    }

    public static SecretKey getSecretKey(Context context) {
        return new AesCipher().generateKey(context);
    }
}
