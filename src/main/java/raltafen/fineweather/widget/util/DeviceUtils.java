/*
 * Static helpers with no shared state. Hex MD5 digests of ANDROID_ID, with or without the package
 * name, give per-device strings that AesCipher uses as a file name and a key seed. The other
 * helpers XOR the chars of a string, copy a file through channels and decode an image downsampled
 * by a power of two.
 */
package raltafen.fineweather.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    /**
     * Prepending the package name makes the hash differ between apps on the same device.
     */
    public static String getDeviceHash(Context c) {
        String androidId = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return md5(c.getPackageName() + androidId);
    }

    public static String getAndroidIdHash(Context c) {
        String androidId = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return md5(androidId);
    }

    /**
     * Hashes the string's bytes in the default charset. Each byte is masked with 0xFF so that
     * negative bytes become 0 to 255, and is padded to two hex digits, giving 32 lowercase hex
     * chars. Example: byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < messageDigest.length; i++) {
            String h = Integer.toHexString(0xFF & messageDigest[i]);
            while (h.length() < 2)
                h = "0" + h;
            hexString.append(h);
        }
        return hexString.toString();

    }

    /**
     * XORs each UTF-16 char with the low 16 bits of key; applying it twice with the same key gives
     * back the input.
     */
    public static String xorString(String encrypted, int key) {
        char[] chars = encrypted.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return String.valueOf(chars);
    }

    /**
     * Copies in a single transferFrom call and closes both channels in finally; closing fout's
     * channel also closes the caller's stream.
     */
    public static void copyFile(File src, FileOutputStream fout) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = fout.getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * The first pass reads only the bounds; the sample size then doubles while both halved sides
     * stay at or above reqSize. Example: 4000x3000 with reqSize 700 goes to 2000x1500, then
     * 1000x750, and stops because 500 < 700, so inSampleSize is 4.
     */
    public static Bitmap decodeSampledBitmap(Uri fileUri, Context context, int reqSize)
            throws IOException {

        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        int width = options.outWidth;
        int height = options.outHeight;

        while (width / 2 >= reqSize && height / 2 >= reqSize) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }

        BitmapFactory.Options optionsFinal = new BitmapFactory.Options();
        optionsFinal.inSampleSize = inSampleSize;
        // The stream is opened again because the bounds pass has already consumed the first one.
        try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
            return BitmapFactory.decodeStream(in, null, optionsFinal);
        }
    }
}
