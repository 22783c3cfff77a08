/*
 * Shows a web page whose URL and title come from the launching intent, inside an ad-supported
 * screen whose back and OK buttons both act as back. After each non-PDF page finishes, a
 * console.log injection sends the page markup back, and the Chrome client scans that output for a
 * "viewable only ... landscape" notice so it can rotate the screen. Links stay inside the WebView
 * except download links, which are handed to an external viewer.
 */
package com.landelio.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

public class MCQBrowserActivity extends PageAdsAppCompactActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String title;
    /**
     * This default only holds when getIntent() returns null; otherwise the "data" extra replaces
     * it.
     */
    private String url = "http://www.bbc.com/hindi/india";
    /**
     * Prefix that marks console lines written by the injected script, so the Chrome client can
     * tell them apart from the page's own logging.
     */
    private String TAG = "WEBLOG";

    /**
     * Must run after setContentView, because it looks up the progress bar, WebView and buttons in
     * the inflated layout.
     */
    private void initDataFromIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("data");
            title = intent.getStringExtra("Title");
            // isEmpty covers both a missing extra (null) and an empty string; finishing here
            // returns before any view is wired up.
            if (TextUtils.isEmpty(url)) {

                MCQUtil.showToastCentre(this, "Error, Please try later");
                finish();
                return;
            }
        }

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);

                // Example: the injected script logs "WEBLOG<head>..."; if that markup contains
                // "Viewable only in Landscape", both lowercase checks pass and the orientation is
                // locked to landscape.
                if (consoleMessage.message().startsWith(TAG)) {

                    if (consoleMessage.message().toLowerCase().contains("viewable only") && consoleMessage.message().toLowerCase().contains("landscape")) {

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                // Returning false leaves the message to the WebView's default console handling.
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the spinner as soon as the new page's content first becomes visible,
                // before loading completes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // URLs containing ".pdf" get no injection, in line with the settings block below
                // that also skips them; other pages send their whole html innerHTML to the console
                // handler above.
                if (!url.contains(".pdf")) {
                    view.loadUrl("javascript:console.log('" + TAG + "'+document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Download links go to whatever app handles ACTION_VIEW; returning false then lets
                // the WebView go on with the load itself as well.
                if (url.endsWith("viewer.action=download")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return false;
                } else {
                    // Any other link is loaded explicitly in this WebView, and returning true
                    // tells the framework not to load it again.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // JavaScript must be on for the console.log injection in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        if (!url.contains(".pdf")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
        }
        webView.loadUrl(url);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private boolean isPdf(String url) {

        return url.toLowerCase().contains("http");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The status bar colour is applied before super.onCreate and the layout comes from the
        // template, so the screen's look follows the active template.
        MCQTemplate.get().setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutBrowser());
        initDataFromIntent();

        // Runs even when initDataFromIntent has already called finish().
        MCQNetworkApi.setSmartBannerAdsOnView((RelativeLayout)findViewById(R.id.ll_ad), this, "default");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
