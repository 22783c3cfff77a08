/*
 * Turns html into a PDF in three steps. share starts the progress bar and loads the html into a
 * WebView that is never attached to the screen. When the page finishes loading, writePdf is posted
 * to the main thread 300 ms later. writePdf lays the view out at a fixed width, draws it onto one
 * page as tall as the content, writes the file and calls the callback. Call the setters before
 * share, because writePdf reads callback and deletePreviousFile only when it runs.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.helper.callback.Response;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Renders an html page off screen into a one-page PDF file in the app's cache folder and hands
 * the file to the callback.
 */
public class ShareHtmlContent {

    /**
     * Used both as the WebView's exact layout width and as the PDF page width, so the content is
     * drawn across the page without scaling.
     */
    private static final int PAGE_WIDTH = 1080;
    private final Activity activity;
    private final Response.Progress progress;
    private Callback callback;
    private boolean deletePreviousFile = false;

    public interface Callback {
        void onPDFGenerated(Context context, File file);
    }

    public ShareHtmlContent(Activity activity, Response.Progress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public ShareHtmlContent setResponseCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ShareHtmlContent setDeletePreviousFile(boolean deletePreviousFile) {
        this.deletePreviousFile = deletePreviousFile;
        return this;
    }

    /**
     * A file name made of the title's letters and digits, with the pdf extension.
     */
    public static String getFileName(String title) {
        // Each run of characters outside A-Z, a-z and 0-9 becomes one underscore. "My Test #1"
        // gives "My_Test_1.pdf", a null or blank title gives "share.pdf", and "!!" gives "_.pdf".
        String name = title == null ? "" : title.trim().replaceAll("[^A-Za-z0-9]+", "_");
        return (name.isEmpty() ? "share" : name) + ".pdf";
    }

    public void share(String fileName, String html) {
        if (progress != null) progress.onStartProgressBar();
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // writePdf runs on the main thread 300 ms after the load finishes; the view is
                // measured and drawn there.
                new Handler(Looper.getMainLooper()).postDelayed(() -> writePdf(view, fileName), 300);
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private void writePdf(WebView webView, String fileName) {
        File file = new File(activity.getCacheDir(), fileName);
        PdfDocument document = new PdfDocument();
        try {
            // With deletePreviousFile off, an existing file of the same name is still replaced,
            // because FileOutputStream truncates the file when it opens it.
            if (deletePreviousFile && file.exists()) file.delete();
            // Width is fixed and height unspecified, so the measured height is the full content
            // height. Math.max keeps it at least 1, because a page of zero height cannot be
            // created.
            webView.measure(View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = Math.max(1, webView.getMeasuredHeight());
            webView.layout(0, 0, PAGE_WIDTH, height);
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, height, 1).create());
            webView.draw(page.getCanvas());
            document.finishPage(page);
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            // The callback runs only after the stream has been written and closed. An exception
            // before this point skips the callback and is only logged, while the finally block
            // still closes the document and stops the progress bar.
            if (callback != null) callback.onPDFGenerated(activity, file);
        } catch (Exception e) {
            Logger.e("ShareHtmlContent", String.valueOf(e));
        } finally {
            document.close();
            if (progress != null) progress.onStopProgressBar();
        }
    }
}
