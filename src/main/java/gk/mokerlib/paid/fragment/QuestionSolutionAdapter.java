/*
 * Supplies a ViewPager with one review page per question, showing the direction, question, options
 * and solution after a mock test. Each page comes from a question and a result at the same index.
 * instantiateItem inflates the page, binds its views into adapter fields, fills text in English or
 * Hindi, colours the right and the chosen options and loads ads. Because those view fields are
 * shared and overwritten by each new page, the direction listeners keep final copies of their own
 * page's views and restore them before expanding or collapsing. initView must run before
 * setDataInView, since every fill step writes into the fields it binds.
 */
package gk.mokerlib.paid.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.midanix.AdsSDK;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;

public class QuestionSolutionAdapter extends PagerAdapter {

    private ArrayList<PaidQuestion> questionList;
    private ArrayList<PaidMockTestResult> paidMockTestResultList;
    private PaidQuestion currentQue;
    private PaidMockTestResult paidMockTestResult;
    private final Activity context;
    /**
     * Text of the current question in the chosen language, filled by setLangBasedData and read by
     * setQuestionData.
     */
    private String direction, que, ansOne, ansTwo, ansThree, ansFour, ansFive, solution;
    private boolean isLangEng;
    private TextView tvDir, tvDirSwitch;
    private LinearLayout llDir;
    private WebView wvDir;
    /**
     * True while the short direction text is shown and the full direction WebView is hidden.
     */
    private boolean directionViewMore;

    private WebView wvQue, wvSol;
    /**
     * Each of these arrays holds options A to E at indexes 0 to 4, so an answer number n maps to
     * index n - 1.
     */
    private TextView textViews[];
    private WebView webViews[];
    private LinearLayout linearLayouts[];
    RelativeLayout rlNativeAd;
    int colorGreen, colorRed;

    public QuestionSolutionAdapter(Activity context, ArrayList<PaidQuestion> questionList, ArrayList<PaidMockTestResult> paidMockTestResultList) {
        this.context = context;
        this.questionList = questionList;
        this.paidMockTestResultList = paidMockTestResultList;
        // The language is read once, so a changed language setting takes effect only in a new
        // adapter.
        isLangEng = SharedPrefUtil.getBoolean(context, "paid_lang_eng");
    }

    /**
     * Order matters. Each page starts with the direction collapsed. Text is picked before it is
     * rendered. setQuestionData greys every option as Visited before setCorrectAns colours the
     * right and wrong ones over it.
     */
    private void setDataInView() {
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
    }

    private void loadNativeAds() {
        if (AdsSDK.getInstance() != null && rlNativeAd != null) {
            SupportUtil.loadNativeAds(context, rlNativeAd, R.layout.ads_native_unified_card, true);
        }
    }

    private void setCorrectAns() {
        // Example: actual answer 3 gives index 2, so option C turns green. If status is 2, which
        // is below 20 and not 3, index 1 (option B) turns red. If status is 3, only C is coloured.
        // A status of 20 or more adds no red. An actual answer of 0 or above 5 colours nothing.
        int correctAns = paidMockTestResult.getActualAns() - 1;
        if (webViews.length > correctAns && correctAns >= 0) {
            changeLayoutColor(correctAns, "Correct");
            if (paidMockTestResult.getStatus() < 20 && paidMockTestResult.getStatus() != paidMockTestResult.getActualAns()) {
                changeLayoutColor(paidMockTestResult.getStatus() - 1, "Incorrect");
            }
        }
    }

    /**
     * An unrecognised status only clears the WebView background. That clearing always runs, so the
     * option layout's background shows through the HTML.
     */
    private void changeLayoutColor(int index, String status) {
        if (status.equalsIgnoreCase("Correct")) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
            textViews[index].setBackgroundResource(R.drawable.bg_mcq_paid_circle_green);
            textViews[index].setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else if (status.equalsIgnoreCase("Incorrect")) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
            textViews[index].setBackgroundResource(R.drawable.bg_mcq_paid_circle_red);
            textViews[index].setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else if (status.equalsIgnoreCase("Visited")) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[index].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[index].setTextColor(ContextCompat.getColor(context, android.R.color.black));
        }
        webViews[index].setBackgroundColor(Color.TRANSPARENT);
    }

    private void setLangBasedData() {
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

    private void setQuestionData() {
        // A direction is shown twice: as compact HTML text, with padding stripped, in the
        // collapsed view, and in full in wvDir, which starts hidden.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(context).getDBObject().removePadding(direction)));
            setDataWebView(wvDir, direction, "#F4F4F4");
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        setDataWebView(wvQue, que, "#FAFAFA");
        // The solution gets a green bold label and uses the two-argument htmlData, which has a
        // larger font and no background colour.
        setDataWebView(wvSol, "<span style='color:#089912;' ><b>SOLUTION: </b></span>" + solution);
        updateAnswer(0, ansOne);
        updateAnswer(1, ansTwo);
        updateAnswer(2, ansThree);
        updateAnswer(3, ansFour);
        // The fifth option is optional. When its text is empty, its WebView and letter are hidden.
        if (!SupportUtil.isEmptyOrNull(ansFive)) {
            webViews[4].setVisibility(View.VISIBLE);
            textViews[4].setVisibility(View.VISIBLE);
            updateAnswer(4, ansFive);
        } else {
            webViews[4].setVisibility(View.GONE);
            textViews[4].setVisibility(View.GONE);
        }
    }

    /**
     * Renders one option and resets it to the grey Visited look; setCorrectAns may then recolour
     * it.
     */
    private void updateAnswer(int index, String ans) {
        setDataWebView(webViews[index], ans);
        changeLayoutColor(index, "Visited");

    }

    private void setDataHindi() {
        direction = currentQue.getDescriptionHin();
        que = currentQue.getOptionQuestionHin();
        ansOne = currentQue.getOption1Hin();
        ansTwo = currentQue.getOption2Hin();
        ansThree = currentQue.getOption3Hin();
        ansFour = currentQue.getOption4Hin();
        ansFive = currentQue.getOption5Hin();
        solution = currentQue.getAnswerDescriptionHin();
    }

    private void setDataEng() {
        direction = currentQue.getDescriptionEng();
        que = currentQue.getOptionQuestionEng();
        ansOne = currentQue.getOption1Eng();
        ansTwo = currentQue.getOption2Eng();
        ansThree = currentQue.getOption3Eng();
        ansFour = currentQue.getOption4Eng();
        ansFive = currentQue.getOption5Eng();
        solution = currentQue.getAnswerDescriptionEng();
    }


    private void initView(View view) {
        // Each new page starts collapsed, matching the hideFullDesc call in setDataInView.
        directionViewMore = true;
        tvDir = (TextView) view.findViewById(R.id.tv_direction);
        llDir = (LinearLayout) view.findViewById(R.id.ll_direction);
        tvDirSwitch = (TextView) view.findViewById(R.id.tv_direction_view_full);
        wvDir = (WebView) view.findViewById(R.id.wv_direction);
        // Later pages overwrite these fields, so this page's views are kept in finals for its
        // listeners.
        final TextView pageTvDir = tvDir, pageTvDirSwitch = tvDirSwitch;
        final WebView pageWvDir = wvDir;
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Releasing a touch on the expanded direction collapses it. Returning false lets
                // the WebView still handle the touch for scrolling and zoom.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getId() == R.id.wv_direction) {
                        tvDir = pageTvDir;
                        tvDirSwitch = pageTvDirSwitch;
                        wvDir = pageWvDir;
                        hideFullDesc();
                    }
                }
                return false;
            }
        });
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDir = pageTvDir;
                tvDirSwitch = pageTvDirSwitch;
                wvDir = pageWvDir;
                // The state comes from this page's own WebView, not from the shared flag, which
                // another page may have changed.
                directionViewMore = pageWvDir.getVisibility() != View.VISIBLE;
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });
        wvQue = (WebView) view.findViewById(R.id.wv_que);


        wvSol = (WebView) view.findViewById(R.id.wv_sol);

        webViews = new WebView[5];
        webViews[0] = (WebView) view.findViewById(R.id.wv_ans_one);
        webViews[1] = (WebView) view.findViewById(R.id.wv_ans_two);
        webViews[2] = (WebView) view.findViewById(R.id.wv_ans_three);
        webViews[3] = (WebView) view.findViewById(R.id.wv_ans_four);
        webViews[4] = (WebView) view.findViewById(R.id.wv_ans_five);

        textViews = new TextView[5];
        textViews[0] = (TextView) view.findViewById(R.id.tv_option_a);
        textViews[1] = (TextView) view.findViewById(R.id.tv_option_b);
        textViews[2] = (TextView) view.findViewById(R.id.tv_option_c);
        textViews[3] = (TextView) view.findViewById(R.id.tv_option_d);
        textViews[4] = (TextView) view.findViewById(R.id.tv_option_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = (LinearLayout) view.findViewById(R.id.ll_option_a);
        linearLayouts[1] = (LinearLayout) view.findViewById(R.id.ll_option_b);
        linearLayouts[2] = (LinearLayout) view.findViewById(R.id.ll_option_c);
        linearLayouts[3] = (LinearLayout) view.findViewById(R.id.ll_option_d);
        linearLayouts[4] = (LinearLayout) view.findViewById(R.id.ll_option_e);
        rlNativeAd = (RelativeLayout) view.findViewById(R.id.rl_native_ad_1);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, context);
        colorRed = SupportUtil.getColor(R.color.wrong_red, context);

    }

    /**
     * Works on whichever views the fields currently hold, which is why the listeners restore their
     * page's views first.
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
        notifyDataSetChanged();
    }

    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The result list must have at least this many entries; a shorter one makes get throw in
        // instantiateItem.
        return questionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The inflated page view itself is the key object returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.paid_fragment_que_solution, container, false);
        // Any failure while filling the page is printed, and the page is still added, partly
        // filled.
        try {
            currentQue = questionList.get(position);
            paidMockTestResult = paidMockTestResultList.get(position);
            initView(layout);
            setDataInView();

            RelativeLayout llAdMob = (RelativeLayout) layout.findViewById(R.id.ll_ad);
            SupportUtil.initAds(llAdMob, context, "paid_mcq_solution");
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Returns the title in the selected language, or an empty string when no question has been
     * bound yet.
     */
    private String getQueTitle() {
        if (currentQue != null) {
            if (isLangEng) {
                return currentQue.getTitleEng();
            } else {
                return currentQue.getTitleHin();
            }
        }
        return "";
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView web, String data, String color) {

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.loadDataWithBaseURL("file:///android_asset/", htmlData(data, color), "text/html", "UTF-8", null);

    }

    /**
     * An empty colour adds no background rule. For example, "#FAFAFA" becomes "background-color:
     * #FAFAFA;" inside the 15px body style.
     */
    private String htmlData(String body, String color) {
        String backgroundColor = "background-color: " + color + ";";
        if (SupportUtil.isEmptyOrNull(color)) {
            backgroundColor = "";
        }
        String stm_meta = "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />";
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" + stm_meta + "<style type=\"text/css\">" +
                "body{" +
                "color: #000; " +
                "font-size:15px; " +
                "font-family:roboto_regular;" +
                backgroundColor +
                " }" +
                "</style><head><body>" + body + "</body></html>";
    }

    /**
     * Same page shell as above but with a large font and no background, used for options and the
     * solution.
     */
    private String htmlData(String body) {
        String stm_meta = "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />";
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" + stm_meta + "<style type=\"text/css\">" +
                "body{color: #000; " +
                "font-size:large; " +
                "font-family:roboto_regular;" +
                " }" +
                "</style><head><body>" + body + "</body></html>";
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView web, String data) {

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.loadDataWithBaseURL("file:///android_asset/", htmlData(data), "text/html", "UTF-8", null);

    }

}
