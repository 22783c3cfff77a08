/*
 * Shows one piece of HTML content in a WebView, styled for day or night mode, with floating
 * buttons to share it, change its text size and open a font dialog. The content comes from the
 * intent's "des" extra. When that extra is empty, the activity reads the content from the local
 * database by id on a background task. When that is empty too, it asks NetworkUtil and renders the
 * string handed back to onCustomResponse. Link taps never navigate the WebView itself: PDF links
 * go to the download activity and others go to BrowserActivity. onCreate must read the extras
 * before setupViews, which chooses among these sources.
 */
package letest.ncertbooks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.AdsSDK;
import com.midanix.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import app.db.NcertDatabaseHelper;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements
        View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {
    private WebView wvContent;
    /**
     * Page body HTML. It stays empty when the intent has no "des" extra, which sends setupViews
     * down the database path, and the database read overwrites it.
     */
    private String description = "";
    private String title = "";
    private String showDate = "";
    /**
     * Content id used for the statistics level, the database lookup, the network fetch and the PDF
     * download request; it is 0 when the extra is absent.
     */
    private int id = 0;

    /**
     * Root view whose background loadHtml paints white or black to match the page colors.
     */
    private View parent;
    private FloatingActionButton fabToggle, fabShare, fabOptions;

    /**
     * Day-mode preference captured once in setupViews; loadHtml reads this copy, not the
     * preference.
     */
    private boolean dayMode;
    /**
     * Set by the first onNativeAdsCache call so that later cache callbacks are ignored.
     */
    private boolean loadedNativeAd = false;

    /**
     * Each value falls back to "" or 0, and statistics are recorded only when the intent carries
     * extras.
     */
    private void getIntents() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            description = b.getString("des", "");
            title = b.getString("title", "");
            showDate = b.getString("show_date", "");
            id = b.getInt("id", 0);

            addStatistics(getStatisticsLevel(id, title));
            setEnableOnDestroyMethod();
        }
    }

    /**
     * Strips the folder path and the extension, so "docs/ch1.pdf" gives "ch1". Empty input, a URL
     * not ending in ".pdf" or a URL without a slash yields "error.pdf". Because the URL ends in
     * ".pdf", the last dot always comes after the last slash, so the substring bounds never cross.
     */
    private String getPdfFileName(String url) {
        if (TextUtils.isEmpty(url) || isNonPdf(url) || !url.contains("/"))
            return "error.pdf";

        return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
    }

    /**
     * The share button's visibility serves as the expanded or collapsed state, and the options
     * button is switched along with it.
     */
    private void toggleFabs() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabToggle.setImageResource(R.drawable.toggle_fab_off);
            setFabVisibility(View.GONE);
        } else {
            fabToggle.setImageResource(R.drawable.toggle_fab_on);
            setFabVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_share:
                shareContent();
                break;
            case R.id.fab_font_minus:
                // Steps the stored zoom by 10 percentage points, so 100 becomes 90. The dialog's
                // buttons reach this switch because showOptionsDialog registers this activity as
                // their listener.
                setFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;
            case R.id.fab_font_plus:
                setFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
            case R.id.fab_option:
                showOptionsDialog();
                break;
            case R.id.fab_toggle:
                toggleFabs();
                break;
            default:
        }
    }

    /**
     * Stores the size first so later loadHtml calls reuse it, then applies it to the live WebView
     * as a text zoom percentage.
     */
    private void setFontSize(int size) {
        AppPreferences.setWebFontSize(this, size);
        wvContent.getSettings().setTextZoom(size);
    }

    /**
     * Must run after getIntents, because title, showDate and description decide the header's
     * visibility and the content source. It also assigns wvContent, parent and dayMode, which
     * loadHtml depends on.
     */
    private void setupViews() {

        findViewById(R.id.ll_ad_icon).setVisibility(View.GONE);

        if (AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.rl_header).setVisibility(View.VISIBLE);

            TextView tvTitle = findViewById(R.id.tv_title);
            TextView tvShowDate = findViewById(R.id.tv_show_date);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else
                tvTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(showDate)) {
                tvShowDate.setText(showDate);
                tvShowDate.setVisibility(View.VISIBLE);
            } else
                tvShowDate.setVisibility(View.GONE);

        } else {
            findViewById(R.id.rl_header).setVisibility(View.GONE);
        }

        wvContent = findViewById(R.id.wv_content);
        // A transparent background (0) lets the parent's day or night color show through.
        wvContent.setBackgroundColor(0);

        fabToggle = findViewById(R.id.fab_toggle);
        fabShare = findViewById(R.id.fab_share);
        fabOptions = findViewById(R.id.fab_option);

        fabToggle.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabOptions.setOnClickListener(this);

        parent = findViewById(R.id.pref_parent);
        final boolean isDayMode = AppPreferences.isDayMode(this);
        this.dayMode = isDayMode;

        // A non-empty extra is rendered at once; otherwise the database-then-network chain runs.
        if (!description.equalsIgnoreCase("")) {
            loadHtml(description);
        } else {
            loadContentFromDb();
        }
    }

    /**
     * Case-insensitive suffix test, so a URL with anything after ".pdf", such as a query string,
     * counts as non-PDF.
     */
    private boolean isNonPdf(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * Builds a fresh dialog on each call: a bottom sheet under the self-study design, a plain
     * dialog otherwise. Its font buttons route to onClick, and the close button only dismisses it.
     */
    private void showOptionsDialog() {
        Dialog dialog;
        if (AppStyle.isApplySelfStudyDesign(this)) {
            dialog = new BottomSheetDialog(this, R.style.ImageDialogTheme);
        } else
            dialog = new Dialog(this, R.style.ImageDialogTheme);

        final Dialog dialogToClose = dialog;
        dialogToClose.setCancelable(true);
        dialogToClose.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialogToClose.getWindow() != null)
            dialogToClose.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

        dialogToClose.setContentView(R.layout.more_options);

        dialogToClose.findViewById(R.id.fab_font_plus)
                .setOnClickListener(this);

        dialogToClose.findViewById(R.id.fab_font_minus)
                .setOnClickListener(this);

        dialogToClose.findViewById(R.id.fab_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogToClose.dismiss();
                    }
                });

        dialogToClose.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_info_des);
        // Extras are read before the action bar title is set and before setupViews runs.
        getIntents();

        // Initializing Ads
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_parent), this, "default");

        loadNativeAds();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }

        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.card, menu);
        return true;
    }

    /**
     * A true status means the second argument carries the HTML to render; on false the page is
     * left as it is.
     */
    @Override
    public void onCustomResponse(boolean status, String error) {
        if (status) {
            loadHtml(error);
        }
    }

    @Override
    public void onNativeAdsCache() {

        // Removes the ad callback registered under this class's name, then runs loadNativeAds at
        // most once.
        if (!loadedNativeAd) {
            loadedNativeAd = true;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            }
            loadNativeAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_options:
                showOptionsDialog();
                return true;
            case R.id.action_share:
                shareContent();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses extra keys that BrowserActivity reads; the page title serves as both the name and the
     * click label.
     */
    private void openBrowser(String url, String title) {
        Intent i = new Intent(this, BrowserActivity.class);
        i.putExtra("url", url);
        i.putExtra("name", title);
        i.putExtra("type", true);
        i.putExtra("_Click_Article", title);
        startActivity(i);
    }

    private void fetchImportantContent() {
        NetworkUtil.fetchContentImportantID(id, this);
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabOptions.setVisibility(visibility);
    }

    /**
     * Wraps the fragment in a minimal document whose body colors follow dayMode: "#000" text on
     * "#FFF" in day mode, reversed at night. The description is inserted unescaped, so it is
     * parsed as markup, and the parameter rather than the field is rendered.
     */
    private void loadHtml(String description) {
        final boolean isDayMode = this.dayMode;
        parent.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);

        wvContent.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));

        String textColor = isDayMode ? "#000" : "#FFF";
        String backgroundColor = isDayMode ? "#FFF" : "#000";
        String result = "<html><head><style type=\"text/css\">body{color: " + textColor
                + "; background-color: " + backgroundColor
                + "}</style></head><body>" + description + "</body></html>";


        wvContent.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        // The client is replaced on every load; the title it uses is read from the field at the
        // time of the tap.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);

                if (isNonPdf(request.getUrl().toString())) {
                    openBrowser(request.getUrl().toString(), title);
                } else {
                    openPDF(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                return true;
            }
        });
    }

    private void shareContent() {
        // Shares only the title, converted from HTML to plain text.
        SupportUtil.share(Html.fromHtml(title).toString(), this);
    }

    private void loadNativeAds() {
    }

    /**
     * A download is requested only when the title is non-empty, with the file name from
     * getPdfFileName. Exceptions are printed and swallowed.
     */
    private void openPDF(String pdfUrl) {
        try {
            if (!TextUtils.isEmpty(title)) {
                SupportUtil.openPdfDownloadActivity(this, id, title,
                        getPdfFileName(pdfUrl), pdfUrl, title, true,
                        false, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The read runs inside callDBFunction on TaskRunner's worker. description is written there and
     * read in onComplete, so stored content wins, and the network is asked only when the stored
     * value is empty.
     */
    public void loadContentFromDb() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                NcertDatabaseHelper db = AppManager.requireInstance().getDatabase();

                db.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        description = db.getImportantInfoDescription(id);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!description.equalsIgnoreCase("")) {
                    loadHtml(description);
                } else {
                    fetchImportantContent();
                }
            }
        });
    }
}
