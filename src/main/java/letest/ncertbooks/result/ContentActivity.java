/*
 * Shows one board's result page: it reads a category id from the launching intent, requests that
 * category's content over the network, then fills a title, an HTML description WebView and up to
 * five link buttons. The fetched data lives in boardContent, otherPropertiesResult and
 * resultContentModel, which the success callback sets together before setDataToViews reads them.
 * onClick treats a non-null boardContent as the sign that all three are ready. The refresh menu
 * item repeats the request and overwrites these fields, and a failed request shows a placeholder
 * message in the WebView instead.
 */
package letest.ncertbooks.result;

import letest.ncertbooks.R;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import letest.ncertbooks.result.bean.ContentBean;
import letest.ncertbooks.result.bean.OtherPropertiesResult;
import letest.ncertbooks.result.bean.ResultContentModel;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.utils.GeneralUtils;
import letest.ncertbooks.result.utils.SocialUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import com.landelio.util.WebViewUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ContentActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    String TAG = "ContentActivity";

    private ImageView ivContentMain;
    private TextView tvTitle;
    private WebView tvDesc;
    /**
     * Id of the category to load; 0 means none was supplied, which closes the screen and makes
     * fetchContent skip the request.
     */
    int categoryId;
    // Link type that opens in the external browser; any other type opens in the in-app WebView.
    private final int TYPE_URL_EXTERNAL = 1;
    CardView cvButton1, cvButton2, cvButton3, cvButton4, cvButton5;
    TextView tvButton1, tvButton2, tvButton3, tvButton4, tvButton5;
    String headerTitle, mainTitle, mainDescription;
    /**
     * Stays null until the first successful fetch, so clicks before then only show a toast.
     */
    ResultDataModel boardContent;
    /**
     * Source of the five link texts, URLs and types: the nested model from otherPropertiesResult
     * when present, otherwise the board content itself.
     */
    ResultContentModel resultContentModel;


    /**
     * Shows a progress dialog, requests the category's content and hides the dialog on both
     * outcomes. On success the fields are assigned in dependency order, otherPropertiesResult
     * first because resultContentModel is picked from it, and only then are the views filled. On
     * failure any earlier data is kept and only the WebView is replaced.
     */
    @SuppressLint("CheckResult")
    private void fetchContent() {
        if (categoryId != 0) {
            BaseUtil.showDialog(this, "Please Wait....", true);

            NetworkUtil.getBoardContentByCategoryId(categoryId, new Response.Callback<ResultDataModel>() {
                @Override
                public void onSuccess(ResultDataModel articleResult) {
                    BaseUtil.hideDialog();
                    boardContent = articleResult;
                    otherPropertiesResult = boardContent.getOtherPropertiesResult();
                    resultContentModel = otherPropertiesResult.getResultContentModel() != null ? otherPropertiesResult.getResultContentModel() : boardContent;
                    setDataToViews();
                }

                @Override
                public void onFailure(Exception e) {
                    BaseUtil.hideDialog();
                    setDataWebView("<br/><br/><h2 style=\"color: #00C3D8; text-align: center;\">No Data Found</h2>");
                }
            });
        }
    }

    /**
     * An empty or null URL means the link is not active yet, so only a toast appears. Type 1 opens
     * the browser; every other type, including 0, opens the in-app WebView titled with the board's
     * title.
     */
    private void handleLinkClick(int linkType, String linkUrl) {
        if (!SupportUtil.isEmptyOrNull(linkUrl)) {
            if (linkType == TYPE_URL_EXTERNAL) {
                BaseUtil.openLinkInBrowserChrome(this, linkUrl);
            } else {
                SocialUtil.openLinkInWebView(this, linkUrl, boardContent.getTitle());
            }
        } else
        GeneralUtils.showToast("This Link will be active when Result Declare.");
    }

    private void initLayouts() {
        if (getIntent().hasExtra("board_category_id")) {
            categoryId = getIntent().getIntExtra("board_category_id",0);
        }
        // finish() does not end this method, so the view lookups below still run; fetchContent
        // then does nothing because it checks categoryId itself.
        if (categoryId == 0) {
            GeneralUtils.showToast("Target not define.");
            finish();
        }

        ivContentMain = findViewById(R.id.iv_content_main);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        cvButton1 = findViewById(R.id.cv_button1);
        cvButton2 = findViewById(R.id.cv_button2);
        cvButton3 = findViewById(R.id.cv_button3);
        cvButton4 = findViewById(R.id.cv_button4);
        cvButton5 = findViewById(R.id.cv_button5);
        tvButton1 = findViewById(R.id.tv_button1);
        tvButton2 = findViewById(R.id.tv_button2);
        tvButton3 = findViewById(R.id.tv_button3);
        tvButton4 = findViewById(R.id.tv_button4);
        tvButton5 = findViewById(R.id.tv_button5);

        cvButton1.setOnClickListener(this);
        cvButton2.setOnClickListener(this);
        cvButton3.setOnClickListener(this);
        cvButton4.setOnClickListener(this);
        cvButton5.setOnClickListener(this);

        // Content is requested only after every view and click listener exists, since the success
        // callback writes into these views.
        fetchContent();
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Must run after a successful fetch because it reads both resultContentModel and
     * otherPropertiesResult; each button's text is paired with the same-numbered color.
     */
    private void setButtonUI() {
        setValueAndColor(resultContentModel.getLink_text1(), otherPropertiesResult.getColors().getLinkColor1(), cvButton1, tvButton1);
        setValueAndColor(resultContentModel.getLink_text2(), otherPropertiesResult.getColors().getLinkColor2(), cvButton2, tvButton2);
        setValueAndColor(resultContentModel.getLink_text3(), otherPropertiesResult.getColors().getLinkColor3(), cvButton3, tvButton3);
        setValueAndColor(resultContentModel.getLink_text4(), otherPropertiesResult.getColors().getLinkColor4(), cvButton4, tvButton4);
        setValueAndColor(resultContentModel.getLink_text5(), otherPropertiesResult.getColors().getLinkColor5(), cvButton5, tvButton5);
    }

    /**
     * Defaults to white text on black and swaps to black on white in day mode, so the description
     * follows the app theme.
     */
    private void setDataWebView(String data) {
        String backgroundColor = "#000000";
        String fontColor = "#FFFFFF";
        if (AppPreferences.isDayMode(this)) {
            backgroundColor = "#FFFFFF";
            fontColor = "#000000";
        }
        WebViewUtil.setDataWebView(tvDesc, data, fontColor, backgroundColor);
    }

    /**
     * A card with empty text is hidden; otherwise it is shown with the text and, if a color is
     * given, tinted. For example "#1E88E5" tints the card, while a string Color.parseColor rejects
     * throws after the text is set, is caught, and leaves the card visible with its current color.
     */
    private void setValueAndColor(String value, String color, CardView cardView, TextView textView) {
        try {
            if(!SupportUtil.isEmptyOrNull(value)) {
                cardView.setVisibility(View.VISIBLE);
                textView.setText(value);
                if (!TextUtils.isEmpty(color)) cardView.setCardBackgroundColor(Color.parseColor(color));
            }else cardView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A non-null boardContent means resultContentModel was set in the same callback, so the
        // link getters below run without a separate null check.
        if (boardContent != null) {
            switch (v.getId()) {
                case R.id.cv_button1:
                    handleLinkClick(resultContentModel.getLinkType1(), resultContentModel.getLink_url1());
                    break;
                case R.id.cv_button2:
                    handleLinkClick(resultContentModel.getLinkType2(), resultContentModel.getLink_url2());
                    break;
                case R.id.cv_button3:
                    handleLinkClick(resultContentModel.getLinkType3(), resultContentModel.getLink_url3());
                    break;
                case R.id.cv_button4:
                    handleLinkClick(resultContentModel.getLinkType4(), resultContentModel.getLink_url4());
                    break;
                case R.id.cv_button5:
                    handleLinkClick(resultContentModel.getLinkType5(), resultContentModel.getLink_url5());
                    break;
            }
        } else {
            GeneralUtils.showToast("Content not found, Please refresh.");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initLayouts, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_result_content);
        initLayouts();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_banner_ads), this, "article_desc");
        SupportUtil.loadNativeAd(this, (RelativeLayout) findViewById(R.id.rl_native_ads), true, R.layout.medium_native_ad_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_share) {
            SocialUtil.shareAndroidApp(ContentActivity.this);
            return true;
        } else if (id == R.id.menu_refresh) {
            // Re-requests the same category; on success every field and view is refreshed, and on
            // failure the old links stay clickable while the WebView shows the placeholder.
            fetchContent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Colors for the link buttons, taken from the fetched board and set in fetchContent before
     * setDataToViews runs.
     */
    private OtherPropertiesResult otherPropertiesResult;
    /**
     * Puts the header message in the action bar, the title in the title view and the mobile
     * description in the WebView, then hides the main image and lays out the buttons. When
     * boardContent is null only a toast appears.
     */
    protected void setDataToViews() {
        ContentBean bean = boardContent;
        if (bean != null) {
            headerTitle = bean.getHeader_message();
            mainTitle = bean.getTitle();
            mainDescription = bean.getDescription_mobile();

            if (getSupportActionBar() != null) getSupportActionBar().setTitle(headerTitle);
            tvTitle.setText(mainTitle);
            setDataWebView(mainDescription);
            ivContentMain.setVisibility(View.GONE);
            setButtonUI();
        }else{
            GeneralUtils.showToast("Content not found, Please refresh.");
        }
    }

}
