/*
 * Captures the view on the calling thread, then writes the PNG on a TaskRunner worker and passes
 * the resulting Uri to the caller's callback.
 */
package com.pelvivik.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.helper.task.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;

public class Screenshot {

    /**
     * Draws the view into a PNG in the cache folder and hands back its shareable Uri (null on
     * failure).
     */
    public static void takeScreenShot(String prefix, View view, TaskRunner.Callback<Uri> callback) {
        // Each side is at least 1 pixel, since createBitmap rejects a zero size, as for a view not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // The view is drawn before the task starts, on the caller's thread, so the worker only
        // compresses and writes.
        view.draw(new Canvas(bitmap));
        TaskRunner.getInstance().executeAsync(() -> {
            File folder = new File(view.getContext().getExternalCacheDir(), "images");
            folder.mkdirs();
            // The millisecond timestamp after the prefix keeps names apart between captures.
            File file = new File(folder, prefix + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return PdfUtil.getUriForFile(view.getContext(), file);
        }, callback);
    }
}
