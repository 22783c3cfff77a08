/*
 * Keeps a per-install identifier in shared preferences and derives an encrypted hex form of it,
 * which other code reads through getUuidEncrypt. The key is the auth_key remote config value once
 * fetched, or otherwise the native getDefaultUniqueKey. initRemoteConfig fetches that key plus an
 * optional network limit, stores them, re-encrypts the identifier and then signals the caller.
 * Identifiers are created lazily and written with commit, so they are stored before the getter
 * returns.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Preference keys for the key, the raw UUID, the UUID-with-hash string and the encrypted
     * result.
     */
    public static final String UNIQUE_KEY = "unique_key";
    public static final String UNIQUE_UUID = "unique_uuid";
    public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";
    public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";

    public interface onRemoteConfigLoad {

        void onRemoteConfigLoad();

        default void onError(Exception exception) {

        }

    }

    static {
        // Needed by the native getDefaultUniqueKey, which supplies the fallback key. The library is
        // not in the tree: without it only a key from remote config can be used.
        try {
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a context, key or identifier; on any crypto or encoding error the stack
     * trace is printed and the previously stored encrypted value stays in place.
     */
    public static void getEncryptUuid(Context context) {
        if (context != null && !TextUtils.isEmpty(getUniqueKey(context)) && !TextUtils.isEmpty(getUuid(context))) {
            try {
                Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
                // The key string's bytes in the default charset form the key material, while the
                // identifier is encoded as UTF-8.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getUniqueKey(context).getBytes(), "AES"));
                byte[] bytes = cipher.doFinal((getUuid(context).getBytes("UTF-8")));
                // The cipher output is hex-encoded, so the stored text has two characters per
                // output byte.
                setUuidEncrypt(context, toHexString(bytes));
            } catch (NoSuchAlgorithmException |
                     InvalidKeyException |
                     NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException |
                     UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getUniqueKey(Context context) {
        String key = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_KEY, null);
        // A key stored from remote config wins; the native default is used only when none is
        // stored.
        return key != null ? key : getDefaultUniqueKey();
    }

    private static String getUuid(Context context) {
        String uuidMd5 = ConfigPreferences.getSharedPreference(context)
                .getString(UNIQUE_UUID_MD5, null);
        if (TextUtils.isEmpty(uuidMd5) && context != null) {
            String randomUUIDString = getUuidSimple(context);
            String uuidMd5Value = md5(randomUUIDString);
            if (!TextUtils.isEmpty(uuidMd5Value)) {
                // Stored as "<uuid>:<md5 hex>": a 36-character UUID, a colon and 32 hex digits, 69
                // characters in all. If hashing fails, nothing is stored and the null or empty
                // value is returned.
                uuidMd5 = randomUUIDString + ":" + uuidMd5Value;
                ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_MD5, uuidMd5).commit();
            }
        }
        return uuidMd5;
    }

    public static String getUuidEncrypt(Context context) {
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_ENCRYPT, null);
    }

    public static String getUuidSimple(Context context) {
        String uuidSimple = ConfigPreferences.getSharedPreference(context)
                .getString(UNIQUE_UUID, null);

        if (TextUtils.isEmpty(uuidSimple) && context != null) {
            // Generated once and kept; later calls return the stored value.
            uuidSimple = UUID.randomUUID().toString();
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID, uuidSimple).commit();
        }
        return uuidSimple;
    }

    public static void initRemoteConfig(Context context, onRemoteConfigLoad onRemoteConfigLoad) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            if (context != null && mFirebaseRemoteConfig != null) {
                                String authKey = mFirebaseRemoteConfig.getString("auth_key");
                                // The key is the package name with dots replaced by underscores
                                // plus "_network_limit"; for package a.b.c it reads
                                // a_b_c_network_limit.
                                String networkLimitData = mFirebaseRemoteConfig.getString(context.getPackageName().replaceAll("\\.", "_") + "_network_limit");
                                if (!TextUtils.isEmpty(networkLimitData)) {
                                    ConfigPreferences.setString(context, "network_rate_limit", networkLimitData);
                                    ConfigManager.getInstance().getNetworkLimitProperty(true);
                                }
                                // The success callback fires only when auth_key is non-empty; a
                                // successful fetch with an empty key calls neither callback.
                                if (!TextUtils.isEmpty(authKey)) {
                                    setUniqueKey(context, authKey);
                                    CryptoUtil.getEncryptUuid(context);
                                    if (onRemoteConfigLoad != null) {
                                        onRemoteConfigLoad.onRemoteConfigLoad();
                                    }
                                }
                            }
                        } else {
                            // onError's default does nothing, so callers that don't override it
                            // ignore fetch failures.
                            if (onRemoteConfigLoad != null)
                                onRemoteConfigLoad.onError(new Exception("initRemoteConfig : loading failed"));
                        }
                    }
                });

    }

    /**
     * Hashes the string's bytes in the default charset; returns "" if MD5 is unavailable, which
     * getUuid treats as failure.
     */
    private static String md5(String randomUUIDString) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(randomUUIDString.getBytes());
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void setUniqueKey(Context context, String uniqueKey) {
        // Empty keys are ignored, so a stored key is never overwritten with an empty one.
        if (!TextUtils.isEmpty(uniqueKey) && context != null) {
            ConfigPreferences.getSharedPreference(context)
                    .edit()
                    .putString(UNIQUE_KEY, uniqueKey)
                    .commit();
        }
    }

    private static void setUuidEncrypt(Context context, String data) {
        ConfigPreferences.getSharedPreference(context)
                .edit()
                .putString(UNIQUE_UUID_ENCRYPT, data)
                .commit();
    }

    private static String toHexString(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        // Each byte is masked to 0..255 and split into high and low nibbles, e.g. -1 becomes 255
        // and "FF", 10 becomes "0A"; output is upper-case.
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v / 16];
            hexChars[j * 2 + 1] = hexArray[v % 16];
        }
        return new String(hexChars);
    }

    /**
     * Implemented in the library loaded by the static block; calling it when that library failed
     * to load throws UnsatisfiedLinkError.
     */
    public static native String getDefaultUniqueKey();
}
