/*
 * Shows a list of bookmarked multiple-choice questions one at a time, with the correct option
 * highlighted and an optional direction and explanation. onCreate reads the list and start index
 * from the launching Intent and binds the views, then each call to refreshUi redraws the screen
 * for one index. A redraw updates the header, copies the question's strings into fields, renders
 * them as HTML in WebViews and recolours the option rows. The previous and next buttons move
 * currentPos inside the list bounds. The bookmark icon is set from a database check on each
 * redraw, and tapping it runs an update task and then flips the state held in isQueBookmark.
 */
package com.landelio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.midanix.AdsAppCompactActivity;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQBookmarkViewActivity extends AdsAppCompactActivity {
    RelativeLayout rlNativeAd;
    private TextView tvTotalQue, tvSectionName, tvQuestionStatus, tvQuestionTitle, tvTimeTaken;
    /**
     * Comes from the "data" Intent extra; currentPos must always be a valid index into it, so the
     * list must be non-empty.
     */
    private ArrayList<MCQBaseMockTestBean> questionList;
    private MCQBaseMockTestBean currentQue;
    /**
     * Index of the shown question, kept within 0..size-1 by the bounds checks in the previous and
     * next click handlers.
     */
    private int currentPos;
    private NestedScrollView scrollView;
    int colorGreen, colorRed;
    private ImageView ivClose, ivBookmark;
    private TextView tvDir, tvDirSwitch;
    private LinearLayout llDir;
    private View llExplanation;
    private WebView wvDir, wvQue, wvSol;
    /**
     * CSS font-size used by the four-argument htmlData; the two-argument variant writes large
     * directly.
     */
    private String fontSizeQue = "large";

    private Context context;
    /**
     * The direction, question, answer and solution strings are overwritten by setDataEng on each
     * redraw; updateOptionsColor reads the answer fields, so they must be filled before an option
     * is recoloured.
     */
    private String direction;
    private String que;
    private String ansOne;
    private WebView[] webViews;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private String ansTwo;
    private String ansThree;
    private String ansFour;
    private String ansFive;
    private String solution;
    /**
     * Theme text colour stored as a string for use in CSS; only the direction uses it, because
     * setQuestionData shadows it with a local colour for the other blocks.
     */
    private String textColor;
    private String bgColor;
    /**
     * Bookmark state last drawn on the icon; the update task's callbacks render the opposite of
     * this value.
     */
    private boolean isQueBookmark = false;
    private boolean isDayMode;
    /**
     * True while the collapsed plain-text direction is shown, so that the next tap on llDir
     * expands it.
     */
    private boolean directionViewMore;
    private MCQTemplate mcqTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTheme = MCQTemplate.get();
        setContentView(mcqTheme.getActivityLayoutTestBookmark());
        // Must be set before initDataFromArgs, which passes context to MCQUtil.getColor.
        context = this;
        initDataFromArgs();
        // refreshUi needs the views found here, so initUi must run before it.
        initUi();
        refreshUi(currentPos);
        setupToolBar();
    }

    private void initDataFromArgs() {
        // If the extra is missing, questionList is null and the get below throws; a position
        // outside the list also throws there.
        questionList = (ArrayList<MCQBaseMockTestBean>) getIntent().getSerializableExtra("data");
        currentPos = getIntent().getIntExtra("position", 0);
        currentQue = questionList.get(currentPos);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        isDayMode = MCQUtil.isDayMode();
        // This overload takes the context first and yields a String usable in CSS; the overload
        // with the resource id first returns an int.
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context,mcqTheme.getTestBackgroundColorDirection());
    }

    private void initUi() {
        scrollView = findViewById(R.id.ll_mcq);
        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        tvSectionName.setVisibility(View.GONE);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvQuestionStatus.setVisibility(View.GONE);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        ivClose = findViewById(R.id.iv_close);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQuestionBookmarkStatus();
            }
        });

        // At index 0 the handler only shows a toast, so currentPos never goes below zero.
        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPos != 0) {
                    currentPos--;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(MCQBookmarkViewActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index it only shows a toast, so currentPos never reaches size.
                if (currentPos != questionList.size() - 1) {
                    currentPos++;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(MCQBookmarkViewActivity.this, "Last question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A failure while finding views or loading ads is printed and the activity carries on with
        // whatever views were set.
        try {
            initView();
            MCQUtil.initAds((android.widget.RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_bookmark");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looked up with a null check, so the code also works with template layouts that lack this
        // counter view.
        if (findViewById(R.id.ll_count) != null) {
            findViewById(R.id.ll_count).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Collapses the direction to its plain-text preview; setting directionViewMore to true makes
     * the next tap on llDir expand it.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        // Lifting a finger on the expanded direction collapses it. Returning false still passes
        // the event to the WebView, so scrolling and zoom keep working.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.wv_direction) {
                    hideFullDesc();
                }
                return false;
            }
        });

        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });
        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);

        llExplanation = findViewById(R.id.ll_explanation);
        wvSol = findViewById(R.id.wv_solution);
        wvSol.setBackgroundColor(Color.TRANSPARENT);

        setEnableDefaultWebViewSettings(wvDir, wvQue, wvSol);

        // Index 0..4 means options A..E, and the same index selects the matching row in the
        // webViews, textViews and linearLayouts arrays.
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);

        setEnableDefaultWebViewSettings(webViews);

        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);

        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        // These use the overload with the resource id first, which returns int colours.
        colorGreen = MCQUtil.getColor(R.color.green_mcq_paid, context);
        colorRed = MCQUtil.getColor(R.color.wrong_red, context);
    }

    private void setEnableCaching(WebView webView) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void loadNativeAds() {
    }

    /**
     * The header is built from currentPos and the question from pos. Every caller passes
     * currentPos, so the two match.
     */
    private void refreshUi(final int pos) {
        updateTitle(currentPos);
        MCQUtil.initAds((android.widget.RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_bookmark");
        // If binding the question throws, the error is printed and the scroll reset below still
        // runs.
        try {
            currentQue = questionList.get(pos);
            setDataInView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * Order matters. Collapse the direction, fill the string fields, then render everything, which
     * resets every option to the Visited style from the previous question. Only after that is the
     * correct option painted. The bookmark check runs last and completes asynchronously.
     */
    private void setDataInView() {
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
        checkBookmarkStatus();
    }

    /**
     * Runs against the SDK database with this question's mock test and category ids; the callback
     * sets the icon from the stored status.
     */
    private void checkBookmarkStatus() {
        new TaskBookmarkCheck(MCQSdk.getInstance().getDBObject(this),
                currentQue, currentQue.getMockTestId(),
                currentQue.getCatId(), new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean status) {
                updateBookmarkIcon(status);
            }
        }).execute();
    }

    private void setCorrectAns() {
        // Example: answer "C" maps to 3, giving index 2, so the third row turns green. An unknown
        // letter maps to 0, giving -1, which the range check skips, so no row is highlighted.
        int pos = getCorrectAnsPosition(currentQue.getOptionAns()) - 1;
        if (webViews.length > pos && pos >= 0) {
            changeLayoutColor(pos, "Correct");
        }
    }

    private int getCorrectAnsPosition(String correctAnswer) {
        // Matching is case-insensitive through toLowerCase. A null answer throws here, and
        // refreshUi's try catches it.
        switch (correctAnswer.toLowerCase()) {
            case "a":
                return 1;
            case "b":
                return 2;
            case "c":
                return 3;
            case "d":
                return 4;
            case "e":
                return 5;
        }
        return 0;
    }


    private void setLangBasedData() {
        // Only the English fields are read; setLangBasedData is the single entry point used by
        // setDataInView.
        setDataEng();
    }

    private void setDataEng() {
        direction = currentQue.getDirection();
        que = currentQue.getOptionQuestion();
        ansOne = currentQue.getOptionA();
        ansTwo = currentQue.getOptionB();
        ansThree = currentQue.getOptionC();
        ansFour = currentQue.getOptionD();
        ansFive = currentQue.getOptionE();
        solution = currentQue.getDescription();
    }

    private void setQuestionData() {
        // When there is no direction, both the preview and its container are hidden, so no old
        // direction stays visible.
        if (!MCQUtil.isEmptyOrNull(this.direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            // The collapsed preview is the direction with padding removed by the database helper
            // and then parsed from HTML into styled text.
            tvDir.setText(MCQUtil.fromHtml(MCQSdk.getInstance().getDBObject(this).removePadding(direction)));

            if (MCQUtil.isDayMode()) {
                // In day mode the WebView background comes from the direction background colour
                // resource, written as "#" followed by the hex digits of the colour int. In night
                // mode the themed bgColor is used instead.
                String backgroundColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.mcq_test_direction_background_color));
                setDataWebView(wvDir, direction, textColor, backgroundColor);
            } else setDataWebView(wvDir, direction, textColor, bgColor);
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);

        }
        // Black in day mode and white at night, used for the question and the solution.
        String textColor = MCQUtil.isDayMode() ? "#000" : "#fff";
        setDataWebView(wvQue, que, textColor, bgColor);
        if (!TextUtils.isEmpty(solution)) {
            llExplanation.setVisibility(View.VISIBLE);
            setDataWebView(wvSol, solution, textColor, bgColor);
        } else llExplanation.setVisibility(View.GONE);
        // Each option is rendered with the mode-dependent text colour and reset to the Visited
        // style.
        updateAnswer(0, ansOne);
        updateAnswer(1, ansTwo);
        updateAnswer(2, ansThree);
        updateAnswer(3, ansFour);
        // The fifth option is optional; when it is empty, its WebView and letter circle are
        // hidden.
        if (!MCQUtil.isEmptyOrNull(ansFive)) {
            webViews[4].setVisibility(View.VISIBLE);
            textViews[4].setVisibility(View.VISIBLE);
            this.updateAnswer(4, ansFive);
        } else {
            webViews[4].setVisibility(View.GONE);
            textViews[4].setVisibility(View.GONE);
        }
    }

    /**
     * Renders the answer text and then applies the neutral Visited row and circle style for that
     * index.
     */
    private void updateAnswer(int pos, String answer) {
        setDataWebView(webViews[pos], answer);
        changeLayoutColor(pos, "Visited");
    }


    /**
     * Fills the header with the counter, the category name and the question's date, which is shown
     * in the time-taken view.
     */
    private void updateTitle(int currentPos) {
        tvTotalQue.setText(getQueNumber(currentPos));
        tvQuestionTitle.setText(getQueTitle(currentPos));
        tvTimeTaken.setText(questionList.get(currentPos).getDate());
    }

    private String getQueTitle(int currentPos) {
        // An empty or null category name becomes an empty string, so the title view is cleared and
        // does not keep the previous text.
        if (!MCQUtil.isEmptyOrNull(questionList.get(currentPos).getCatName())) {
            return questionList.get(currentPos).getCatName();
        } else return "";
    }

    private String getQueNumber(int currentPos) {
        // Example: index 0 of a 12-item list gives "(1/12)".
        return "(" + (currentPos + 1) + "/" + questionList.size() + ")";
    }

    private void setupToolBar() {
        updateTitle(currentPos);
    }

    /**
     * Uses a fixed large font and sets no background, so the transparent WebView shows the row
     * drawable behind it.
     */
    private String htmlData(String description, String color) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + color + "; font-size:large; font-family:roboto_regular; }</style><head><body>" + description + "</body></html>";
    }


    /**
     * Each style builds an MCQTheme that holds one drawable or colour per design variant, and
     * mcqTheme applies the one for the active variant. Correct and Incorrect also re-render the
     * option text in a highlight colour. Any other type string only resets the WebView background.
     */
    private void changeLayoutColor(int pos, String type) {
        LinearLayout linearLayout = linearLayouts[pos];

        switch (type) {
            case "Visited":
                mcqTheme
                        .setBackgroundResource(linearLayout,
                                new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey)
                                        .setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk)
                                        .setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                // background white circle
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white)
                        .setMockDesignGk(R.drawable.bg_mcq_circle_white_gk)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study));
                // option number text color
                mcqTheme.setTextColor(textViews[pos],new MCQTheme().setMockDefault(R.color.themeColorBlackWhite).setMockDesignSelfStudy(R.color.themeHintColor));
                break;

            case "Correct":
                mcqTheme.setBackgroundResource(linearLayout, new MCQTheme().setMockDefault(R.drawable.bg_mcq_correct)
                        .setMockDesignGk(R.drawable.bg_mcq_correct_gk)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green)
                        .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_green)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss));
                mcqTheme.setTextColor(textViews[pos],new MCQTheme().setMockDefault(android.R.color.white ).setMockDesignGk(android.R.color.white ).setMockDesignSelfStudy( android.R.color.white));
                updateOptionsColor(pos, MCQUtil.getColor(context, mcqTheme.getTestColorQue(R.color.green_correct_answer)));
                break;

            case "Incorrect":
                mcqTheme.setBackgroundResource(linearLayout, new MCQTheme().setMockDefault(R.drawable.bg_mcq_wrong)
                        .setMockDesignGk(R.drawable.bg_mcq_wrong_gk)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_red)
                        .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_red)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_red_ss));
                mcqTheme.setTextColor(textViews[pos],new MCQTheme().setMockDefault(android.R.color.white ).setMockDesignGk(android.R.color.white ).setMockDesignSelfStudy( android.R.color.white));
                updateOptionsColor(pos, MCQUtil.getColor(context, mcqTheme.getTestColorQue(R.color.wrong_red)));
                break;
        }
        // The WebView is made transparent so the row drawable set above shows through behind the
        // option text.
        webViews[pos].setBackgroundColor(Color.TRANSPARENT);
    }

    private void updateOptionsColor(int pos, final String textColor) {
        // Maps the index to its answer field and reloads it in the given colour; an index outside
        // 0..4 does nothing.
        switch (pos) {
            case 0:
                setDataWebView(webViews[0], ansOne, textColor);
                break;
            case 1:
                setDataWebView(webViews[1], ansTwo, textColor);
                break;
            case 2:
                setDataWebView(webViews[2], ansThree, textColor);
                break;
            case 3:
                setDataWebView(webViews[3], ansFour, textColor);
                break;
            case 4:
                setDataWebView(webViews[4], ansFive, textColor);
                break;
        }
    }

    /**
     * Uses the default text colour for the mode: black by day, white at night.
     */
    public void setDataWebView(WebView wv, String data) {
        setDataWebView(wv, data, MCQUtil.isDayMode() ? "#000" : "#fff");
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView... wvArray) {
        // A null array or null entries are skipped, so views missing from a layout do not stop the
        // others from being configured.
        if (wvArray != null) {
            for (WebView webView : wvArray) {
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(false);
                    setEnableCaching(webView);
                }
            }
        }
    }

    private void updateQuestionBookmarkStatus() {
        // Both callbacks ignore their result and draw the opposite of the current isQueBookmark,
        // so the icon toggles once each time the task calls back.
        new TaskBookmarkUpdate(MCQSdk.getInstance().getDBObject(this),
                currentQue, currentQue.getMockTestId(),
                currentQue.getCatId(), currentQue.getSubCatId(), new MCQResponseCallback<Boolean>() {
            @Override
            public void onCallback(Boolean status) {
                updateBookmarkIcon(!isQueBookmark);
            }

            @Override
            public void onResponseCallback(Boolean isBookmark, String resp) {
                updateBookmarkIcon(!isQueBookmark);
            }

        }).execute();
    }

    private void updateBookmarkIcon(boolean status) {
        // The field is stored before the icon is chosen, so later taps flip from the state that is
        // now shown.
        this.isQueBookmark = status;
        ivBookmark.setImageResource(isQueBookmark ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark);
    }

    private String htmlData(String description, String color, String backgroundColor, String fontSize) {
        // background-color is added to the body rule only when a colour is given; otherwise the
        // WebView background shows.
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + color + "; font-size:" + fontSize + "; font-family:roboto_regular;" + (MCQUtil.isEmptyOrNull(backgroundColor) ? "" : "background-color: " + backgroundColor + ";") + " }</style><head><body>" + description + "</body></html>";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView wv, String data, String fontColor, String bgColor) {
        // The asset base URL makes relative references in the HTML resolve against the app's
        // bundled assets.
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(data, fontColor, bgColor, fontSizeQue), "text/html", "UTF-8", null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(WebView wv, String data, String fontColor) {
        // Same as the public four-argument form, but it uses the fixed-size, background-less
        // template, which is what the option recolouring needs.
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(data, fontColor), "text/html", "UTF-8", null);
    }
}
