package com.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for files the app shares.
 */
public class FileUtils {

    /**
     * The file's uri through the app's FileProvider (the provider declared in the manifest), or a
     * file uri when the app declares none.
     */
    public static Uri getUriFromFile(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    // The class name must match FileProvider exactly, so a provider declared with
                    // a subclass of it is passed over.
                    if (FileProvider.class.getName().equals(provider.name))
                        return FileProvider.getUriForFile(context, provider.authority, file);
                }
            }
        } catch (Exception e) {
            // Any failure ends up here, including FileProvider rejecting a file outside its
            // configured roots, and the plain file uri below is used.
            Logger.e("getUriFromFile", String.valueOf(e));
        }
        return Uri.fromFile(file);
    }
}
