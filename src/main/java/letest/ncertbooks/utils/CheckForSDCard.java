package letest.ncertbooks.utils;

import android.os.Environment;

/**
 * Tells whether shared external storage is mounted for writing.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        // Only a writable mount counts; a read-only one reads as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
