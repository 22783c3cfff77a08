/*
 * Static helpers for viewing and storing PDFs: detecting and launching the app named by
 * DRIVE_PACKAGE as an outside viewer, listing the download folder, and deciding whether to ask for
 * the storage permission. None of them keeps any state between calls.
 */
package com.pelvivik.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.pelvivik.PDFViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFFileUtil {

    private static final String DRIVE_PACKAGE = "com.google.android.apps.docs";

    public static boolean isDriveViewerAvailable(Context context) {
        try {
            // The package manager throws NameNotFoundException when the package is not installed,
            // which returns false.
            context.getPackageManager().getPackageInfo(DRIVE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openExternalViewerDrive(Uri uri, Context context) {
        // setPackage sends the intent only to that app. It is granted read access to the Uri, and
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .setPackage(DRIVE_PACKAGE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Names of the PDF files in the download folder.
     */
    public static List<String> getStorageFileList(Context context) {
        List<String> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = PDFViewer.getDownloadFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, and names are not filtered by extension.
                if (file.isFile()) list.add(file.getName());
            }
        }
        return list;
    }

    /**
     * Storage permission is only asked below Android 10, where the download folder needs it.
     */
    public static boolean shouldAskPermissions(Activity activity) {
        // On Android 10 and later this returns false without checking the permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
