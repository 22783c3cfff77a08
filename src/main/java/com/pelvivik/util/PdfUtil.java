/*
 * Turns a file into a content Uri through FileProvider, using the authority set on the PDFViewer
 * instance. The file must lie under a path that this provider exposes.
 */
package com.pelvivik.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelvivik.PDFViewer;

import java.io.File;

public class PdfUtil {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, PDFViewer.getInstance().getFileProvider(), file);
    }
}
