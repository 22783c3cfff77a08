/*
 * Shows a web page in a WebView, with the page name as the action bar title and ads in two
 * layouts. onCreate reads the URL and name from the extras, falling back to the privacy-policy
 * page and string, then loads the page. The progress bar hides once the page becomes visible or
 * finishes loading.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midanix.AdsAppCompactActivity;

import letest.ncertbooks.utils.SupportUtil;

public class BrowserActivity extends AdsAppCompactActivity {
    /**
     * Always replaced by readIntentExtras before the page loads.
     */
    private String pageUrl = "https://policy.example/app-privacy-policy/tc";
    private String pageName;
    private ProgressBar progressBar;
    /**
     * Must run after readIntentExtras because it loads pageUrl. With caching off, each visit
     * fetches the page again from the network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initDataFromIntent() {
        progressBar = findViewById(R.id.progressBar);
        WebView viewHindi = findViewById(R.id.viewHindi);
        viewHindi.setWebViewClient(new PageWebViewClient());
        viewHindi.getSettings().setBuiltInZoomControls(true);
        viewHindi.getSettings().setJavaScriptEnabled(true);
        viewHindi.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        viewHindi.loadUrl(pageUrl);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childtutor_view);
        readIntentExtras();
        initDataFromIntent();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RelativeLayout searchLayout = findViewById(R.id.layout_ads);
        SupportUtil.initAds(searchLayout, this, "default");
        final RelativeLayout layout_ads = findViewById(R.id.layout_ads_native);
        SupportUtil.loadNativeAd(this, layout_ads, true, R.layout.layout_native_350);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            // Returning true marks the home press as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageUrl = extras.getString("url", "https://policy.example/app-privacy-policy/tc");
            pageName = extras.getString("name", getResources().getString(R.string.privacy_policy));
        } else {
            pageUrl = "https://policy.example/app-privacy-policy/tc";
            pageName = getResources().getString(R.string.privacy_policy);
        }
    }
    private class PageWebViewClient extends WebViewClient {
        /**
         * Loads each clicked link in this same WebView instead of passing it to another app;
         * returning true marks the load as handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
        /**
         * Hides the bar as soon as the new page is drawn, which can happen before onPageFinished.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
