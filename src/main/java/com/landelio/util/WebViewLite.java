/*
 * WebView subclass where each constructor runs the same setup: JavaScript and file access enabled,
 * overview and wide-viewport layout, a hardware layer, a transparent background, and zoom support
 * with no zoom controls shown. destroy blanks the page and removes child views before the base
 * class tears the view down. The two load overrides only pass their arguments to WebView.
 */
package com.landelio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView preset for displaying content.
 */
public class WebViewLite extends WebView {
    public WebViewLite(Context context) {
        super(context);
        init();
    }

    public WebViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewLite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static final String WEB_VIEW_TAG = WebViewLite.class.getName();
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        enableHardwareAcceleration();
        // 0x00000000 is fully transparent ARGB, so whatever lies behind the view shows through.
        setBackgroundColor(0x00000000);

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void destroy() {
        // History is cleared and the page blanked while the view is still usable, because
        // super.destroy must be the last call made on it.
        clearHistory();
        loadUrl("about:blank");
        removeAllViews();
        super.destroy();
    }

    public void enableHardwareAcceleration() {
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String
            historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
