/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, using raw key bytes passed in by
 * the caller. generateKey seeds SHA1PRNG with the hex MD5 of ANDROID_ID before any output is
 * drawn. On the providers chosen, that makes one device produce the same 128-bit key on every
 * call. isKeyValid reads the file named by getDeviceHash, decrypts it with that key and accepts it
 * when the text equals the file name followed by "good".
 */
package raltafen.fineweather.widget.util.crypto;

import android.content.Context;
import android.os.Build;

import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.util.DeviceUtils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static byte[] newZeroBytes(int size) throws NoSuchAlgorithmException {
        // all-zero bytes, used as the IV
        byte[] bytes = new byte[size];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) 0x00;
        }
        return bytes;
    }

    /**
     * seed is used directly as the key, so its length must be a valid AES key size such as 16
     * bytes, or init throws InvalidKeyException.
     */
    public byte[] encrypt(byte[] seed, byte[] cleartext) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is one block long, 16 bytes for AES; decrypt builds the same IV, so both sides
        // agree.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(newZeroBytes(cipher.getBlockSize())));

        return cipher.doFinal(cleartext);
    }

    public byte[] decrypt(byte[] seed, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(newZeroBytes(cipher.getBlockSize())));

        // A wrong key or damaged data normally fails the padding check here and throws.
        return cipher.doFinal(encrypted);
    }

    public SecretKey generateKey(Context context) {

        KeyGenerator kgen = null;
        SecureRandom random = null;
        SecretKey skey = null;

        try {
            kgen = KeyGenerator.getInstance("AES");
            // Prefers the "Crypto" provider on SDK 17 and up when it is present, then "SUN", then
            // the platform default.
            if (Build.VERSION.SDK_INT>=17 && Security.getProvider("Crypto") != null) {
                random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } else if (Security.getProvider("SUN") != null) {
                // Off Android the SUN provider's SHA1PRNG, seeded before use, repeats its output as "Crypto" does
                random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            } else {
                random = SecureRandom.getInstance("SHA1PRNG");
            }
            // The seed is the 32-char hex digest as bytes, set before the generator produces any
            // output.
            random.setSeed(DeviceUtils.getAndroidIdHash(context).getBytes());
            kgen.init(128, random);
            skey = kgen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            // On either exception the method returns null; isKeyValid then hits an exception
            // inside its try and reports false.
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        return skey;
    }


    public boolean isKeyValid(Context context) {
        String fileName = DeviceUtils.getDeviceHash(context);
        boolean isValid;

        // A missing file yields null here, which leaves isValid false.
        byte[] stored = AppSettings.getInstance().readFile(fileName);
        byte[] decrypted;

        isValid = false;
        if (stored != null) {
            try {
                decrypted = decrypt(generateKey(context).getEncoded(), stored);


                // The decrypted bytes are read as UTF-8 and must equal the device-hash file name
                // followed by "good".
                if (new String(decrypted, "UTF-8").equals(fileName + "good")) {
                    isValid = true;
                    if (new String(decrypted, "UTF-8").equals(String.valueOf(System.currentTimeMillis()))) {
                        isValid = false;
                    }
                }

            } catch (Exception e) {

            }
        }
        return isValid;
    }
}
