/*
 * Shows one answered question of a paid mock test: its direction, question, up to five options and
 * a solution, each drawn as HTML in a WebView, with the correct option tinted green and a
 * different chosen option tinted red. onCreate restores the question and result from the
 * arguments, and onCreateView inflates the layout, binds views in initView, then runs
 * setDataInView to pick English or Hindi text from a stored preference, fill the views, mark the
 * answers and load a native ad. The direction has two forms: a TextView cut to two lines that ends
 * in a "View More" link, and a WebView with the full text that ends in "View Less". Tapping the
 * link expands the direction and tapping the WebView collapses it. The direction views are static
 * fields shared by every page, so each expand or collapse first points them at the page that
 * acted.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

public class QuestionSolutionFragment extends Fragment {
    /**
     * These two views are static; they are pointed at the acting page's views before that page
     * expands or collapses its direction.
     */
    private static WebView wvDir;
    private static TextView tvDir;
    private Activity activity;
    private View view;
    private String que;
    private PaidQuestion currentQue;
    private PaidMockTestResult paidMockTestResult;
    private WebView wvQue;
    private WebView wvSol;
    /**
     * Option views in order, so option number n is at index n - 1; setCorrectAns relies on this
     * mapping.
     */
    private WebView webViews[];
    private boolean isLangEng;
    /**
     * Filled by setDataEng or setDataHindi and read by setQuestionData, so the language step must
     * run before the data step.
     */
    private String direction, ansFour, ansThree, ansTwo, ansFive, ansOne, solution;
    RelativeLayout rlNativeAd;
    int colorGreen, colorRed;

    public static QuestionSolutionFragment newInstance(PaidQuestion currentQue, PaidMockTestResult paidMockTestResult) {
        QuestionSolutionFragment f = new QuestionSolutionFragment();
        f.currentQue = currentQue;
        f.paidMockTestResult = paidMockTestResult;
        f.isLangEng = SharedPrefUtil.getBoolean(f.getContext(), "paid_lang_eng");
        // Kept in the arguments too, so a page the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("que", currentQue);
        args.putSerializable("result", paidMockTestResult);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentQue = (PaidQuestion) getArguments().getSerializable("que");
        paidMockTestResult = (PaidMockTestResult) getArguments().getSerializable("result");
        // Read on each creation, so a language change affects only pages built after it.
        isLangEng = SharedPrefUtil.getBoolean(getContext(), "paid_lang_eng");
    }

    private void initView(View view) {
        tvDir = view.findViewById(R.id.tv_direction);
        wvDir = view.findViewById(R.id.wv_direction);
        // When the finger lifts on the full direction it collapses this page's direction;
        // returning false leaves the touch to the WebView for scrolling and zooming.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getId() == R.id.wv_direction) {
                        collapseDirection(QuestionSolutionFragment.this);
                    }
                }
                return false;
            }

        });
        wvQue = view.findViewById(R.id.wv_que);
        wvSol = view.findViewById(R.id.wv_sol);
        webViews = new WebView[5];
        webViews[0] = view.findViewById(R.id.wv_ans_one);
        webViews[1] = view.findViewById(R.id.wv_ans_two);
        webViews[2] = view.findViewById(R.id.wv_ans_three);
        webViews[3] = view.findViewById(R.id.wv_ans_four);
        webViews[4] = view.findViewById(R.id.wv_ans_five);
        rlNativeAd= view.findViewById(R.id.rl_native_ad_1);

        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, getContext());
        colorRed = SupportUtil.getColor(R.color.wrong_red, getContext());
    }

    /**
     * Goes through an instance because hideFullDesc looks the views up again in that page's own
     * root view.
     */
    static void collapseDirection(QuestionSolutionFragment fragment) {

        fragment.hideFullDesc();// to collapse;
    }

    /**
     * Acts on whatever the static fields point at, so the caller must point them at the right page
     * first.
     */
    static void expandDirection() {
        // to expand
        showFullDesc();
    }

    /**
     * Walks up from the tapped TextView and searches each ancestor's subtree for a direction
     * WebView. The first ancestor that holds one gives the nearest match, which is this page's
     * own. If none is found the static fields keep their old targets.
     */
    private static void expandDirection(View widget) {
        View root = widget;
        WebView wv = null;
        // Stops at the first match or when the parent is no longer a View, which is the top of the
        // hierarchy.
        while (wv == null && root.getParent() instanceof View) {
            root = (View) root.getParent();
            wv = root.findViewById(R.id.wv_direction);
        }
        if (wv != null) {
            wvDir = wv;
            tvDir = (TextView) widget;
        }
        expandDirection();
    }

    private static void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
    }

    private void hideFullDesc() {
        // Looking both views up again points the shared static fields back at this page.
        tvDir = view.findViewById(R.id.tv_direction);
        wvDir = view.findViewById(R.id.wv_direction);
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
    }

    /**
     * Line positions exist only after layout, so the cut waits for the next global layout pass.
     * The listener removes itself so the cut runs once.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                String text = tv.getText().toString();
                if (!SupportUtil.isEmptyOrNull(text) && tv != null) {
                    int lineEndIndex;
                    // maxLine 0 cuts to the first line. With maxLine 2, a second line ending at
                    // index 120 and "View More" (9 characters), it keeps 120 - 9 + 1 = 112
                    // characters and then adds " View More", which leaves room for the link on
                    // line two.
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        if (text.length() >= (lineEndIndex - expandText.length() + 1))
                            text = tv.getText().subSequence(0, (lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        if (text.length() >= (lineEndIndex - expandText.length() + 1))
                            text = tv.getText().subSequence(0, (lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    } else {
                        // Text with fewer lines than maxLine is kept in full up to its last line
                        // end, and the link is still added after it.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        if (text.length() >= lineEndIndex)
                            text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    }
                    tv.setText(text);
                    // Without LinkMovementMethod the ClickableSpans set next would not receive
                    // taps.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The cut string is parsed again with Html.fromHtml so that markup in the
                    // direction becomes styling before the spans are added.
                    tv.setText(
                            buildClickableText(Html.fromHtml(tv.getText().toString()), tv,
                                    lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
            }


        });

    }

    static SpannableStringBuilder buildClickableText(Spanned writtenLongText, final TextView tv, final int index,
                                                             final String expandText, final boolean viewMore) {
        return addClickablePartTextViewResizable(writtenLongText, tv, index, expandText, viewMore);
    }

    /**
     * Sets two spans. The first runs from the start of the text through the end of the link and is
     * gray without an underline, so a tap anywhere on the preview expands it. The second covers
     * only the link text and is underlined and blue.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned spanned,
                                                                            final TextView tv, final int index,
                                                                            final String expandText, final boolean viewMore) {
        String writtenLongText = spanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                expandDirection(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.DKGRAY);
            }
        }, 0, writtenLongText.indexOf(expandText) + expandText.length(), 0);
        // The underlined span is added only when the link text is actually present.
        if (writtenLongText.contains(expandText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    expandDirection(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                    ds.setColor(Color.parseColor("#303F9F"));
                }
            }, writtenLongText.indexOf(expandText), (writtenLongText.indexOf(expandText) + expandText.length()),
                    0);

        }
        return ssb;

    }

    private void setDataInView() {
        // Collapsing first makes every page start with the short preview and points the static
        // fields at this page before setQuestionData writes into them.
        hideFullDesc();
        //change data according to lang
        setLangBasedData();
        //set Question Data
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
    }

    private void loadNativeAds() {
        if (AdsSDK.getInstance()!=null && rlNativeAd!=null){
            int adsLayout = R.layout.ads_native_unified_card;
            SupportUtil.loadNativeAds(getActivity(),rlNativeAd,adsLayout,true);
        }
    }

    private void setLangBasedData() {
        if (isLangEng)
            setDataEng();
        else
            setDataHindi();
    }

    private void setCorrectAns() {
        // actualAns is 1-based; for example, actualAns 3 gives index 2 and that option turns
        // green. An out-of-range value marks nothing.
        int correctAnsPos = paidMockTestResult.getActualAns() - 1;
        if (webViews.length > correctAnsPos && correctAnsPos >= 0) {

            webViews[correctAnsPos].setBackgroundColor(colorGreen);
            // A status below 20 is used as the chosen option number. Status 1 with actualAns 3
            // turns webViews[0] red. A status equal to actualAns leaves only the green mark, and
            // values of 20 or more add no red.
            if (paidMockTestResult.getStatus() < 20) {
                if (paidMockTestResult.getStatus() != paidMockTestResult.getActualAns()) {
                    int wrongAnsPost = paidMockTestResult.getStatus() - 1;
                    webViews[wrongAnsPost].setBackgroundColor(colorRed);
                }
            }
        }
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

    private void setQuestionData() {

        // When a direction exists, the TextView gets a preview with its padding removed. The
        // WebView gets the full text plus a "View Less" marker on a gray background, and the
        // preview is then cut to two lines.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(activity).getDBObject().removePadding(direction)));
            setDataWebView(wvDir, direction + " <span style='color:#303F9F;' >-- View Less </span>",
                    "#e6e8e8");
            makeTextViewResizable(tvDir, 2, "View More", true);
        } else {
            tvDir.setVisibility(View.GONE);
        }
        setDataWebView(wvQue, que);
        setDataWebView(wvSol, "<b>Solution : </b>" + solution);
        setDataWebView(webViews[0], ansOne);
        setDataWebView(webViews[1], ansTwo);
        setDataWebView(webViews[2], ansThree);
        setDataWebView(webViews[3], ansFour);
        // The fifth option row is hidden when that option is empty, so a question with four
        // options shows four rows.
        if (!SupportUtil.isEmptyOrNull(ansFive)) {
            webViews[4].setVisibility(View.VISIBLE);
            setDataWebView(webViews[4], ansFive);
        } else {
            webViews[4].setVisibility(View.GONE);
        }

    }

    private String getQueTitle() {
        // Returns an empty string when no question is set; otherwise it returns the title in the
        // current language.
        return (currentQue != null ? (isLangEng ? currentQue.getTitleEng() : currentQue.getTitleHin()) : "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_fragment_que_solution, container, false);
        activity = getActivity();

        // Any failure during binding is printed and the inflated view is still returned, so the
        // page shows partly filled rather than ending the app.
        try {
            initView(view);
            setDataInView();
            RelativeLayout llAd = view.findViewById(R.id.ll_ad);
            SupportUtil.initAds(llAd, getActivity(), "paid_mcq_solution");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Unlike the two-argument version, this one changes no WebView settings; it is used for the
     * direction with a background color.
     */
    public void setDataWebView(WebView wv, String data, String bgColor) {
        // The asset base URL lets the HTML refer to packaged files by relative path.
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(data, bgColor), "text/html", "UTF-8", null);

    }

    public void setDataWebView(WebView wv, String data) {
        // Turns on JavaScript and pinch zoom, and hides the on-screen zoom buttons.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(data), "text/html", "UTF-8", null);
    }

    private String htmlData(String data) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: #000; font-size:large; font-family:roboto_regular; }</style><head><body>" + data + "</body></html>";
    }

    /**
     * The background rule is added only when bgColor is non-empty. It uses a fixed 15px font where
     * the other builder uses "large".
     */
    private String htmlData(String data, String bgColor) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: #000; font-size:15px; font-family:roboto_regular;" + (SupportUtil.isEmptyOrNull(bgColor) ? "" : ("background-color: " + bgColor + ";")) + " }</style><head><body>" + data + "</body></html>";
    }
}
