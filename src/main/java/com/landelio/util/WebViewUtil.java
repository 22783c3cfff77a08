/*
 * Static helpers that configure WebViews and load an HTML fragment into one. The fragment is
 * wrapped in a full page whose body text colour comes from the caller, and the page is loaded with
 * the app's asset folder as its base URL. Most helpers skip a null view, but setDataWebView and
 * its overloads need a non-null one.
 */
package com.landelio.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.webkit.WebView;

public class WebViewUtil {
    public static void destroyWebView(WebView v) {
        if(null != v) {
            // History is cleared and the page blanked before destroy, because the view must not be
            // used after that call.
            v.clearHistory();
            v.loadUrl("about:blank");
            v.removeAllViews();
            v.destroy();
        }
    }

    public static void enableHardwareAcceleration(WebView... v) {
        for (WebView vi : v) {
            enableHardwareAcceleration(vi);
        }
    }

    public static void enableHardwareAcceleration(WebView v) {
        if(null != v) {
            Paint p = new Paint();
            v.setLayerType(WebView.LAYER_TYPE_HARDWARE, p);
        }
    }

    /**
     * Unlike the single-view overload, this also gives every view a hardware layer.
     */
    public static void enableSettings(WebView... v) {
        for (WebView vi : v) {
            enableSettings(vi);
            enableHardwareAcceleration(vi);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void enableSettings(WebView v) {
        if(null != v) {
            v.getSettings().setJavaScriptEnabled(true);
            v.getSettings().setSupportZoom(true);
            v.getSettings().setBuiltInZoomControls(true);
            v.getSettings().setDisplayZoomControls(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setDataWebView(WebView webView, String webText) {
        setDataWebView(webView, webText, "#000");
    }

    public static void setDataWebView(WebView webView, String webText, String textColor,String backgroundColor) {
        // The background colour is spliced into the colour slot of the style rule, so "#fff" and
        // "#000" give "color: #fff; background-color: #000;".
        setDataWebView(webView, webText, textColor+"; background-color: "+backgroundColor);
    }

    public static void setDataWebView(WebView webView, String webText, String textColor) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(webText, textColor), "text/html", "UTF-8", null);
    }

    public static String htmlData(String data, String textColor) {
        // textColor is inserted into the CSS rule as given, so it may carry extra declarations, as
        // the four-argument setDataWebView overload does.
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + textColor + "; font-size:large; font-family:roboto_regular; }</style><head><body>" + data + "</body></html>";
    }
}
