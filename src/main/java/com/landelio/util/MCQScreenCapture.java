/*
 * Renders views into fixed-size bitmaps and saves them as images in the device media store.
 * takeScreenShotPDF runs its work through TaskRunner and draws the header, body and footer views
 * with getBitmapFromView. It names each image through getFileName and hands the three content URIs
 * to the callback.
 */
package com.landelio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.StyleUtil;

import java.util.concurrent.Callable;

/**
 * Can be use to take screenshot of app.<br/>
 *
 */
public class MCQScreenCapture {

    /**
     * Returns exactly what getFileName returns; takeScreenShotPDF names its images through it.
     */
    static String getCaptureFileName(String replace) {
        return getFileName(replace);
    }

    /**
     * Draws into a new ARGB_8888 bitmap of the given size, not the view's own size. The background
     * drawable goes first, then a white fill over the whole canvas, then the view, so white is
     * what shows behind the view content. Bitmap.createBitmap throws when either size is zero or
     * negative, for example for a view that was never measured.
     */
    public static Bitmap getBitmapFromView(View view, int defaultWidth, int defaultHeight) {
        Bitmap returnedBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Spaces become underscores and BaseUtil's timestamp is appended, so "Mock Test" gives
     * "Mock_Test_" followed by the timestamp. A null or empty prefix gives the timestamp alone.
     */
    private static String getFileName(String prefixName) {
        String name;
        if (!TextUtils.isEmpty(prefixName)) {
            prefixName = prefixName.replaceAll(" ", "_");
            name = prefixName + "_" + BaseUtil.getTimeStamp();
        } else {
            name = BaseUtil.getTimeStamp();
        }
        return name;
    }

    public static void takeScreenShotPDF(String fileName, View vHeader, View vBody, View vFooter, TaskRunner.Callback<Uri[]> callback) {
        //header height 490dp, body and footer height 600dp
        TaskRunner.getInstance().executeAsync(new Callable<Uri[]>() {
            @Override
            public Uri[] call() throws Exception {
                // Any exception here, including a zero measured width reaching createBitmap, is
                // printed and the task returns null.
                try {
                    Bitmap bitmapReportHeader = getBitmapFromView(vHeader, vHeader.getMeasuredWidth(), (int) (StyleUtil.dpToPx(vHeader.getContext(), 490)));
                    Bitmap bitmapReportBody = getBitmapFromView(vBody, vBody.getMeasuredWidth(), (int) (StyleUtil.dpToPx(vHeader.getContext(), 600)));
                    Bitmap bitmapReportFooter = getBitmapFromView(vFooter, vFooter.getMeasuredWidth(), (int) (StyleUtil.dpToPx(vHeader.getContext(), 600)));
                    String headerPath = MediaStore.Images.Media.insertImage(vHeader.getContext().getContentResolver(), bitmapReportHeader, getCaptureFileName(fileName + "_header"), null);
                    String bodyPath = MediaStore.Images.Media.insertImage(vHeader.getContext().getContentResolver(), bitmapReportBody, getCaptureFileName(fileName + "_body"), null);
                    String footerPath = MediaStore.Images.Media.insertImage(vHeader.getContext().getContentResolver(), bitmapReportFooter, getCaptureFileName(fileName + "_footer"), null);
                    // The array is built only when all three inserts return a location, in header,
                    // body, footer order. Otherwise null is returned, and any image already
                    // inserted stays in the media store.
                    if (headerPath != null && bodyPath != null && footerPath != null) {
                        return new Uri[]{Uri.parse(headerPath), Uri.parse(bodyPath), Uri.parse(footerPath)};
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, callback);
    }


}
