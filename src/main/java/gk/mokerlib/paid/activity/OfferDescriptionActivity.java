/*
 * Shows one plan's HTML description in a WebView, rendered by WebViewUtil with two fixed colours.
 * When the "data" extra is missing or empty, it shows an error toast and closes instead.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.landelio.util.WebViewUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * The description of one subscription plan ("data", html) for plan "cat_id".
 */
public class OfferDescriptionActivity extends BaseAdAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_frag_package_detail);
        String description = getIntent().getStringExtra("data");
        // This check runs before any view setup. The return is needed because finish() does not
        // end onCreate, and without it the WebView would be filled with no content.
        if (SupportUtil.isEmptyOrNull(description)) {
            SupportUtil.showToastCentre(this, "Error, please try later");
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Plan Details");
        }
        WebView webView = findViewById(R.id.web_view);
        WebViewUtil.setDataWebView(webView, description, "#212121", "#FFFFFF");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
