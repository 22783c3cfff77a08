/*
 * Drives one multiple-choice question screen. It binds a layout's WebViews and option rows,
 * renders the question, up to five options, an optional direction passage and a solution as HTML,
 * and recolors rows as the user answers. The caller must set the view, the mode flags and the
 * shared answer lists before createView, which binds the widgets; loadData then renders the
 * current position, and setExplanation shows or hides the solution afterwards. Taps on option rows
 * or option WebViews go through onTouch, which stores the chosen letter in dataSelect and a state
 * code in dataAns for the current position, then reports to the OnCustomOnTouch callback. In
 * solution mode option input is not wired, and handleAns paints the user's pick and the key with
 * status tags while a blur overlay covers the solution until LibPrimeBaseUtil allows it.
 */
package com.landelio.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.login.LoginSdk;
import com.login.prime.LibPrimeBaseUtil;
import com.login.prime.LibPrimeUtil;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.BlurBuilder;
import com.landelio.util.Logger;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.WebViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as touch and click listener for its own option views, so one instance serves one bound
 * layout at a time; setView followed by createView replaces every widget field.
 */
public class MCQQueAdapter implements View.OnTouchListener, View.OnClickListener {
    private final Activity context;
    private final String bgQueColor;
    private final MCQTemplate mcqTheme;
    private String color_2;
    private View view;
    private TextView tvDirSwitch, tvDir;
    private LinearLayout llDir;
    private View llExplanation;
    private View llMcqQueHolder;
    /**
     * Resolved once in the constructor from theme resources and used as CSS color values: bgColor
     * fills the direction box outside day mode and the solution page, and bgColorSelfStudy fills
     * the direction box in the self-study theme.
     */
    private String bgColor;
    private String bgColorSelfStudy;
    /**
     * Default body text color for every page; updateOptionsColor substitutes a status color for
     * one option.
     */
    private String textColor;

    /**
     * One WebView per content block; the five option views map to letters A to E in that order.
     */
    private WebView wvDir, wvQue, wvOne, wvTwo, wvThree, wvFour, wvFive, wvSolution;
    /**
     * Overlay shown over the solution while it is locked: blurView holds the blurred snapshot
     * below API 31, and llBlurView carries the message and button.
     */
    ImageView blurView;
    LinearLayout llBlurView;
    TextView tvBlurMain,tvBlurButton;
    /**
     * Parallel arrays indexed 0 to 4 for options A to E: letter circles, status tags and option
     * rows.
     */
    private TextView[] textViews;
    private TextView[] textViewsTags;
    private LinearLayout[] linearLayouts;
    private ArrayList<MCQBaseMockTestBean> data;
    /**
     * Per-question state codes shared with the caller: onTouch writes 1 for a correct pick and 2
     * for a wrong one, clearSelection writes 3, and 0 or 3 are both treated as open for a new
     * pick.
     */
    private ArrayList<Integer> dataAns;
    /**
     * Per-question chosen letter, or an empty string after clearSelection.
     */
    private ArrayList<String> dataSelect;
    /**
     * Index into data of the question shown; loadData resets it to 0 when it is past the end.
     */
    private int position;
    /**
     * True while the direction is collapsed to its short text, so a click on its box expands it.
     */
    private boolean directionViewMore;
    private boolean isSolution = false;
    /**
     * Whether the direction should end up expanded once handleDirectionVisibility has measured it;
     * set by tapping the short text and cleared by touching the full WebView.
     */
    private boolean isFullDesc = false;
    /**
     * When true a pick is graded at once; when false it is only highlighted as SELECTED.
     */
    private boolean seeAnswer = true;
    /**
     * Optional answers keyed by question id, preferred over dataSelect by selectedAnswer.
     */
    private HashMap<Integer, String> hashMapQuestionAnswer;
    private OnCustomOnTouch onCustomOnTouch;
    private LibPrimeUtil libPrimeUtil;

    /**
     * Resolves the theme-dependent colors up front; no views are touched here, so createView can
     * run later once setView has supplied the layout.
     */
    @SuppressLint({"UseSparseArrays", "ResourceType"})
    public MCQQueAdapter(ArrayList<MCQBaseMockTestBean> data, Activity context, LibPrimeUtil libPrimeUtil, OnCustomOnTouch onCustomOnTouch) {
        this.data = data;
        this.context = context;
        this.onCustomOnTouch = onCustomOnTouch;
        mcqTheme = new MCQTemplate();
        color_2 = "10266f";
        this.libPrimeUtil = libPrimeUtil;
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTheme.getTestBackgroundColorDirection());
        bgColorSelfStudy = MCQUtil.getColor(context, R.color.themeWindowBackground);
        bgQueColor = MCQUtil.getColor(context, mcqTheme.getTestBackgroundColorQue());
    }

    /**
     * Waits for layout because the solution WebView has no size before it. The listener stays
     * registered until a pass where wvSolution has a nonzero size and the explanation block is not
     * GONE; then it sizes blurView to the WebView's height, unregisters itself and applies the
     * blur. While the explanation stays hidden it keeps firing on each layout with no effect.
     */
    private void addBlurSetting() {
        wvSolution.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure the WebView has been laid out
                if (wvSolution.getWidth() > 0 && wvSolution.getHeight() > 0) {
                    if(llExplanation.getVisibility()!=View.GONE) {
                        blurView.getLayoutParams().height = wvSolution.getHeight();
                        blurView.requestLayout();
                        // Removed before blurring so later layout passes, including the one
                        // requested just above, do not blur again.
                        wvSolution.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        applyBlurEffect();
                    }
                }
            }
        });
    }

    private void addWebViewSettings() {
        WebViewUtil.enableSettings(wvDir, wvQue, wvOne, wvTwo, wvThree, wvFour, wvFive, wvSolution);
    }

    /**
     * Picks the blur path by API level, since RenderEffect exists only from API 31.
     */
    private void applyBlurEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            blurWebView(); // Use RenderEffect for API 31+
        } else {
            // Capture and blur a snapshot after a short delay
            wvSolution.postDelayed(this::blurWebViewLegacy, 500);
        }
    }

    /**
     * Blurs the live WebView with a radius of 10 on both axes, MIRROR tiling reflecting content at
     * the edges; blurView is made visible here too but gets no bitmap on this path.
     */
    private void blurWebView() {
        RenderEffect blurEffect = RenderEffect.createBlurEffect(10f, 10f, Shader.TileMode.MIRROR);
        wvSolution.setRenderEffect(blurEffect);
        blurView.setVisibility(VISIBLE);
        llBlurView.setVisibility(VISIBLE);
    }

    /**
     * Copies the drawing cache into a new bitmap before caching is turned off, so the copy
     * outlives the cache; the copy is blurred by BlurBuilder and shown in blurView above the
     * WebView. Any exception is only printed, leaving the overlay hidden as handleSolutionBlurUI
     * set it.
     */
    private void blurWebViewLegacy() {
        try {
            wvSolution.setDrawingCacheEnabled(true);
            wvSolution.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(wvSolution.getDrawingCache());
            wvSolution.setDrawingCacheEnabled(false);
            if (bitmap != null) {
                Bitmap blurredBitmap = BlurBuilder.blur(context, bitmap);
                blurView.setImageBitmap(blurredBitmap);
                blurView.setVisibility(VISIBLE);
                llBlurView.setVisibility(VISIBLE);
            } else {
                Log.e("BlurEffect", "Failed to capture WebView content as bitmap.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints option row pos (0 for A to 4 for E) for one answer state. Each MCQTheme builder lists
     * a drawable or color per theme variant, and mcqTheme applies the one for the active theme.
     * Every state but UNSELECTED also reloads that option's HTML in a state color and updates its
     * status tag through updateOptionsColor, so the option text changes color as well as the
     * frame.
     */
    private void changeLayoutColor(int pos, AnswerType type) {
        switch (type) {
            case CORRECT:
                mcqTheme.setBackgroundResource(linearLayouts[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_correct).setMockDesignGk(R.drawable.bg_mcq_correct_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_green).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss));
                mcqTheme.setTextColor(textViews[pos], new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(android.R.color.white));
                updateOptionsColor(pos, type, MCQUtil.getColor(context, mcqTheme.getTestColorQue(R.color.green_correct_answer)));

                break;
            case WRONG:
                mcqTheme.setBackgroundResource(linearLayouts[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_wrong).setMockDesignGk(R.drawable.bg_mcq_wrong_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_red).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_red).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_red_ss));
                mcqTheme.setTextColor(textViews[pos], new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(android.R.color.white));
                updateOptionsColor(pos, type, MCQUtil.getColor(context, mcqTheme.getTestColorQue(R.color.wrong_red)));
                break;
            case SELECTED:
                mcqTheme.setBackgroundResource(linearLayouts[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_selected).setMockDesignGk(R.drawable.bg_mcq_selected_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_selected_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_select_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_select_self_study));
                mcqTheme.setTextColor(textViews[pos], new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.black).setMockDesignSelfStudy(android.R.color.white));
                updateOptionsColor(pos, type, MCQUtil.getColor(context, mcqTheme.getTestColorQue(R.color.colorAccentSelfStudy)));
                break;
            case UNSELECTED:
                mcqTheme.setBackgroundResource(linearLayouts[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                mcqTheme.setBackgroundResource(textViews[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white).setMockDesignGk(R.drawable.bg_mcq_circle_white_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study));
                mcqTheme.setTextColor(textViews[pos], new MCQTheme().setMockDefault(R.color.themeColorBlackWhite).setMockDesignSelfStudy(R.color.themeHintColor));
                break;
        }
        // Keeps the option WebViews transparent so the row background just set shows behind the
        // option text.
        wvOne.setBackgroundColor(Color.TRANSPARENT);
        wvTwo.setBackgroundColor(Color.TRANSPARENT);
        wvThree.setBackgroundColor(Color.TRANSPARENT);
        wvFour.setBackgroundColor(Color.TRANSPARENT);
        wvFive.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns the screen to the unanswered look before new content or after clearSelection:
     * neutral rows and circles, hidden status tags and a freshly evaluated blur state for the
     * solution.
     */
    private void clearView() {
        clearWebViews();
        for (LinearLayout linearLayout : linearLayouts) {
            mcqTheme.setBackgroundResource(linearLayout, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
        }
        for (TextView textView : textViews) {
            mcqTheme.setBackgroundResource(textView, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white).setMockDesignGk(R.drawable.bg_mcq_circle_white_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study));
            mcqTheme.setTextColor(textView, new MCQTheme().setMockDefault(R.color.themeColorBlackWhite).setMockDesignSelfStudy(R.color.themeHintColor));
        }
        for (TextView textView : textViewsTags) {
            textView.setVisibility(GONE);
        }
        handleSolutionBlurUI();
    }

    private void clearWebViews() {
        wvOne.setBackgroundColor(Color.TRANSPARENT);
        wvTwo.setBackgroundColor(Color.TRANSPARENT);
        wvThree.setBackgroundColor(Color.TRANSPARENT);
        wvFour.setBackgroundColor(Color.TRANSPARENT);
        wvFive.setBackgroundColor(Color.TRANSPARENT);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        wvSolution.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Strips padding from the answer key through MCQUtil so it can be compared with a bare letter;
     * null passes through unchanged.
     */
    private String getValidAns(String optionAns) {
        if (optionAns != null) {
            return MCQUtil.removePadding(optionAns);
        }
        return optionAns;
    }

    /**
     * Maps an option letter to its WebView id. Callers uppercase first, and any other string
     * yields 0, which each caller checks before use; a null letter throws in the string switch.
     */
    private int getWebViewId(String ans) {
        int i = 0;
        switch (ans) {
            case "A":
                i = R.id.wv_ans_one;
                break;
            case "B":
                i = R.id.wv_ans_two;
                break;
            case "C":
                i = R.id.wv_ans_three;
                break;
            case "D":
                i = R.id.wv_ans_four;
                break;
            case "E":
                i = R.id.wv_ans_five;
                break;
        }
        return i;
    }

    /**
     * Maps a letter to its index in the option arrays, for example C to 2; unknown letters also
     * give 0, the index of A.
     */
    private int getWebViewPosition(String ans) {
        int i = 0;
        switch (ans) {
            case "A":
                i = 0;
                break;
            case "B":
                i = 1;
                break;
            case "C":
                i = 2;
                break;
            case "D":
                i = 3;
                break;
            case "E":
                i = 4;
                break;
        }
        return i;
    }

    /**
     * Restores the answer colors of a question being displayed, doing nothing unless data,
     * dataSelect and dataAns all reach position. Solution mode finds the option WebView by id and
     * parses its tag string as the row index.
     */
    private void handleAns(int position, View view) {
        if (data.size() > position && dataSelect.size() > position && dataAns.size() > position) {
            if (isSolution) {
                // The user's pick is painted WRONG first and the key CORRECT second, so when they
                // match the later call wins: with pick D and key D the row ends green and its tag
                // reads Correct.
                if (!TextUtils.isEmpty(selectedAnswer(position))) {
                    int webViewId = getWebViewId(selectedAnswer(position).toUpperCase());
                    if (webViewId != 0 && view.findViewById(webViewId) != null) {
                        changeLayoutColor(Integer.parseInt((String) view.findViewById(webViewId).getTag()), AnswerType.WRONG);
                    }
                }
                if (!TextUtils.isEmpty(data.get(position).getOptionAns())) {
                    int webViewId = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
                    if (webViewId != 0 && view.findViewById(webViewId) != null) {
                        changeLayoutColor(Integer.parseInt((String) view.findViewById(webViewId).getTag()), AnswerType.CORRECT);
                    }
                }
            } else {
                // A state of 0 or 3 means nothing is picked, so the rows keep the neutral look
                // clearView gave them.
                if (dataAns.get(position) == 0 || dataAns.get(position) == 3) {
                    
                } else if (seeAnswer) {
                    // Code 1 means the pick was right; otherwise the pick turns red and the keyed
                    // option green, e.g. pick B with key D paints row 1 WRONG and row 3 CORRECT.
                    if (dataAns.get(position) == 1) {
                        changeLayoutColor(getWebViewPosition(dataSelect.get(position)), AnswerType.CORRECT);
                    } else {
                        changeLayoutColor(getWebViewPosition(dataSelect.get(position)), AnswerType.WRONG);
                        if (!TextUtils.isEmpty(data.get(position).getOptionAns())) {
                            int webViewId = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
                            if (webViewId != 0 && view.findViewById(webViewId) != null) {
                                changeLayoutColor(Integer.parseInt((String) view.findViewById(webViewId).getTag()), AnswerType.CORRECT);
                            }
                        }
                    }
                } else {
                    // Without instant grading only the selection highlight is restored.
                    changeLayoutColor(getWebViewPosition(dataSelect.get(position)), AnswerType.SELECTED);
                }
            }
        }
    }

    /**
     * Shows the direction passage in two forms: tvDir gets plain text from fromHtml as the
     * collapsed form, and wvDir loads the full HTML on a theme-dependent background. It starts
     * collapsed through directionViewMore; an empty direction hides the whole block.
     */
    private void handleDirection(int position) {
        if (!TextUtils.isEmpty(data.get(position).getDirection())) {
            directionViewMore = true;
            llDir.setVisibility(VISIBLE);
            tvDir.setVisibility(VISIBLE);
            tvDir.setText(MCQUtil.fromHtml(MCQUtil.removePadding(data.get(position).getDirection())));
            if (mcqTheme.isSelfStudyThemeSelected()) {
                setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, bgColorSelfStudy);
            } else {
                // Outside the self-study theme, day mode uses a fixed light background and night
                // mode the theme direction color.
                if (MCQSdk.getInstance().isDayMode())
                    setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, "#F4F4F4");
                else
                    setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, bgColor);
            }
        } else {
            tvDir.setVisibility(GONE);
            llDir.setVisibility(GONE);
        }
    }

    /**
     * Measures the full direction: wvDir is made visible so it joins the next layout, and on that
     * first pass the listener unregisters, hides wvDir again, reads its measured height and pins
     * it as a minimum height. Only when that height is positive does it settle on the expanded or
     * collapsed form chosen by isFullDesc; otherwise wvDir stays hidden.
     */
    private void handleDirectionVisibility() {
        wvDir.setVisibility(VISIBLE);
        wvDir.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    if (wvDir != null) {
                        if (wvDir.getViewTreeObserver() != null) {
                            wvDir.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        wvDir.setVisibility(GONE);
                        final int permittedHeight = wvDir.getMeasuredHeight();
                        if (permittedHeight > 0) {
                            wvDir.setMinimumHeight(permittedHeight);
                            if (!isFullDesc) {
                                hideFullDesc();
                            } else {
                                showFullDesc();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders an option in the default text color.
     */
    private void handleOptionDataWithView(int position, String data, WebView webView) {
        handleOptionDataWithView(position, data, webView,textColor);
    }

    /**
     * Clears the overlay and any RenderEffect first so a solution that is now allowed shows sharp,
     * then re-arms the blur and refreshes its message while LibPrimeBaseUtil still reports the
     * solution as not viewable. Each call while locked registers a fresh layout listener.
     */
    private void handleSolutionBlurUI(){
        llBlurView.setVisibility(GONE);
        blurView.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            wvSolution.setRenderEffect(null);
        }
        if(!LibPrimeBaseUtil.getInstance().isMCQSolutionValid(context)){

            addBlurSetting();
            updateBlurText();
        }
    }

    /**
     * Runs when the overlay is tapped while the solution is locked: logged-in users get the prime
     * dialog, others the login popup. Both callbacks rerun handleSolutionBlurUI so the lock is
     * evaluated again when the dialog reports back.
     */
    private void handleSolutionBlurUIClick(){
        if(!LibPrimeBaseUtil.getInstance().isMCQSolutionValid(context))
            if(LoginSdk.getInstance().isUserLoginComplete())
                libPrimeUtil.handlePrimeDialog(isPrime -> {
                    handleSolutionBlurUI();
                    return null;
                });
            else
                libPrimeUtil.showLoginPopup(context,b->{
                    handleSolutionBlurUI();
                    return null;
                });
    }

    /**
     * Collapsed form: short text visible, full WebView hidden, and the switch label offers the
     * full instructions; directionViewMore true makes the next box click expand.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(GONE);
        tvDir.setVisibility(VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText(context.getString(R.string.view_full_instructions));
    }

    /**
     * Wraps an HTML fragment in a page whose body rule sets the text color and a large font. The
     * color argument may carry more CSS: setDataWebView passes the text color followed by a
     * background-color declaration, so the rule reads color: T; background-color: B;
     * font-size:large. The fragment is inserted as given.
     */
    private String htmlData(String data, String textColor) {
        String htmlData = "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">body{color: " + textColor + "; font-size:large; }</style>" +
                "<head><body>" + data + "</body></html>";
        return htmlData;
    }

    /**
     * Binds every widget and wires listeners; it must run before loadData, which uses these
     * fields. Option rows and option WebViews get this adapter as listener only outside solution
     * mode, so setSolution has to be called before createView for the mode to affect input.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        llMcqQueHolder = view.findViewById(R.id.ll_mcq_que_holder);
        tvDir = view.findViewById(R.id.tv_direction);
        // Tapping the collapsed text expands the direction and records that choice for later
        // measurement.
        tvDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFullDesc = true;
                showFullDesc();
            }
        });
        tvDirSwitch = view.findViewById(R.id.tv_direction_view_full);
        llDir = view.findViewById(R.id.ll_direction);
        wvDir = view.findViewById(R.id.wv_direction);
        wvQue = view.findViewById(R.id.wv_que);
        wvOne = view.findViewById(R.id.wv_ans_one);
        wvTwo = view.findViewById(R.id.wv_ans_two);
        wvThree = view.findViewById(R.id.wv_ans_three);
        wvFour = view.findViewById(R.id.wv_ans_four);
        wvFive = view.findViewById(R.id.wv_ans_five);
        wvSolution = view.findViewById(R.id.wv_solution);
        setEnableDefaultWebViewSettings(wvDir, wvQue, wvOne, wvTwo, wvThree, wvFour, wvFive, wvSolution);
        blurView = view.findViewById(R.id.lib_mcq_blurView);
        llBlurView = view.findViewById(R.id.lib_mcq_ll_solution_blur);
        tvBlurMain = view.findViewById(R.id.lib_mcq_tv_solution_blur);
        tvBlurButton = view.findViewById(R.id.lib_mcq_tv_solution_blur_btn);
        // The overlay itself is the entry point for unlocking the solution.
        llBlurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSolutionBlurUIClick();
            }
        });

        // Index order 0 to 4 follows options A to E and has to match getWebViewPosition and
        // updateOptionsColor.
        textViews = new TextView[5];
        textViews[0] = view.findViewById(R.id.tv_option_a);
        textViews[1] = view.findViewById(R.id.tv_option_b);
        textViews[2] = view.findViewById(R.id.tv_option_c);
        textViews[3] = view.findViewById(R.id.tv_option_d);
        textViews[4] = view.findViewById(R.id.tv_option_e);

        textViewsTags = new TextView[5];
        textViewsTags[0] = view.findViewById(R.id.tv_option_tag_a);
        textViewsTags[1] = view.findViewById(R.id.tv_option_tag_b);
        textViewsTags[2] = view.findViewById(R.id.tv_option_tag_c);
        textViewsTags[3] = view.findViewById(R.id.tv_option_tag_d);
        textViewsTags[4] = view.findViewById(R.id.tv_option_tag_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = view.findViewById(R.id.ll_option_a);
        linearLayouts[1] = view.findViewById(R.id.ll_option_b);
        linearLayouts[2] = view.findViewById(R.id.ll_option_c);
        linearLayouts[3] = view.findViewById(R.id.ll_option_d);
        linearLayouts[4] = view.findViewById(R.id.ll_option_e);

        llExplanation = view.findViewById(R.id.ll_explanation);

        // The direction WebView always listens, so touching the full text collapses it even in
        // solution mode.
        wvDir.setOnTouchListener(this);
        if (!isSolution) {
            wvOne.setOnTouchListener(this);
            wvTwo.setOnTouchListener(this);
            wvThree.setOnTouchListener(this);
            wvFour.setOnTouchListener(this);
            wvFive.setOnTouchListener(this);
            for (LinearLayout linearLayout : linearLayouts) {
                linearLayout.setOnClickListener(this);
            }
        }

        // The box toggles between the two forms by directionViewMore, which hideFullDesc and
        // showFullDesc keep in step.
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
        clearWebViews();
        addWebViewSettings();
    }

    /**
     * True only when every status tag is hidden; callers use it to avoid showing a second Correct
     * or Wrong tag.
     */
    private boolean isValidTagVisibility() {
        for (TextView textView : textViewsTags) {
            if (textView.getVisibility() == VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-empty entry in hashMapQuestionAnswer under the question's id wins, then dataSelect at
     * that position, and an empty string when dataSelect is null.
     */
    private String selectedAnswer(int position) {
        if (hashMapQuestionAnswer != null && !TextUtils.isEmpty(hashMapQuestionAnswer.get(data.get(position).getId()))) {
            return hashMapQuestionAnswer.get(data.get(position).getId());
        } else {
            if (dataSelect != null)
                return dataSelect.get(position);
        }
        return "";
    }

    /**
     * Loads a fragment with only a text color in its CSS; options are rendered this way.
     */
    private void setDataWebView(WebView webView, String data, String textColor) {
        setDataWebView(webView, data, false, textColor,color_2);
    }

    private void setDataWebView(WebView webView, String data, boolean bgRequired, String textColor, String bgColor) {
        webView.loadDataWithBaseURL("http://localhost", bgRequired ? htmlData(data, textColor + "; background-color: " + bgColor) : htmlData(data, textColor)
                , "text/html", "UTF-8", null);
    }

    /**
     * Loads the current description into the solution WebView only when it is non-null and
     * non-empty.
     */
    private void showExplanation() {
        if (data != null && data.get(position) != null && data.get(position).getDescription() != null && !TextUtils.isEmpty(data.get(position).getDescription()))
            setSolution(data.get(position).getDescription());
    }

    /**
     * Expanded form: full WebView visible, short text hidden, and the switch label offers fewer
     * instructions; directionViewMore false makes the next box click collapse.
     */
    private void showFullDesc() {
        wvDir.setVisibility(VISIBLE);
        tvDir.setVisibility(GONE);
        directionViewMore = false;
        tvDirSwitch.setText(context.getString(R.string.view_less_instructions));
    }

    /**
     * Solution pages always use the theme text color on bgColor.
     */
    private void setSolution(String data) {
        setDataWebView(wvSolution, data, true, textColor, bgColor);
    }

    /**
     * Hides the explanation block when asked to or when the question has no description; otherwise
     * shows it and loads the description.
     */
    private void solutionVisibility(boolean value) {
        if (value) {
            if (MCQUtil.isEmptyOrNull(data.get(position).getDescription())) {
                llExplanation.setVisibility(View.GONE);
            } else {
                llExplanation.setVisibility(View.VISIBLE);
                showExplanation();
            }
        } else {
            llExplanation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the overlay message for why the solution is locked: not logged in, or logged in without
     * prime while in the prime target audience. The verify wording asks for an email id unless one
     * is on record, in which case it asks for a mobile number. In any other locked case the texts
     * keep what they already show.
     */
    private void updateBlurText(){
        if(!LoginSdk.getInstance().isUserLoginComplete()){
            tvBlurMain.setText("Login to see solution");
            tvBlurButton.setText("Login Now");
        }else if(!LoginSdk.getInstance().isUserPrime(context) && LibPrimeBaseUtil.getInstance().isPrimeUserTargetAudience(context)){
            String text = "Email Id";
            if(!TextUtils.isEmpty(LoginSdk.getInstance().getEmailId())){
                text = "Mobile Number";
            }
            tvBlurMain.setText("Verify your " +text+" to see soluiton");
            tvBlurButton.setText("Verify "+text+" Now");
        }
    }

    /**
     * Reloads option pos of the current question with the state color as its text color, choosing
     * the getter and WebView by pos, then updates that row's status tag.
     */
    private void updateOptionsColor(int pos, AnswerType type, String colorQue) {
        switch (pos) {
            case 0:
                handleOptionDataWithView(0, data.get(position).getOptionA(), wvOne, colorQue);
                break;
            case 1:
                handleOptionDataWithView(1, data.get(position).getOptionB(), wvTwo, colorQue);
                break;
            case 2:
                handleOptionDataWithView(2, data.get(position).getOptionC(), wvThree, colorQue);
                break;
            case 3:
                handleOptionDataWithView(3, data.get(position).getOptionD(), wvFour, colorQue);
                break;
            case 4:
                handleOptionDataWithView(4, data.get(position).getOptionE(), wvFive, colorQue);
                break;
        }
        updateQuestionStatusTag(pos, type);
    }

    /**
     * Only solution mode shows tags. With no recorded pick, the row passed in is tagged Skipped
     * whatever the type. Otherwise it is tagged Correct or Wrong but made visible only while no
     * tag shows: with pick B and key D, B shows Wrong and D's tag stays hidden; with pick D and
     * key D, D first shows Wrong and is then relabeled Correct while staying visible.
     */
    private void updateQuestionStatusTag(int pos, AnswerType type) {
        if (isSolution) {
            String selAns = "";
            if (dataSelect != null) {
                selAns = selectedAnswer(position);
            }
            if (TextUtils.isEmpty(selAns)) {
                textViewsTags[pos].setText("Skipped");
                textViewsTags[pos].setTextColor(ContextCompat.getColor(context, mcqTheme.getTestColorQueTag(AnswerType.UNSELECTED)));
                textViewsTags[pos].setVisibility(View.VISIBLE);
                mcqTheme.setBackgroundResource(textViewsTags[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_status_correct));
            } else if (type == AnswerType.CORRECT) {
                textViewsTags[pos].setText("Correct");
                textViewsTags[pos].setTextColor(ContextCompat.getColor(context, mcqTheme.getTestColorQueTag(AnswerType.CORRECT)));
                mcqTheme.setBackgroundResource(textViewsTags[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_status_correct));
                if (isValidTagVisibility())
                    textViewsTags[pos].setVisibility(View.VISIBLE);
            } else if (type == AnswerType.WRONG) {
                textViewsTags[pos].setText(" Wrong ");
                textViewsTags[pos].setTextColor(ContextCompat.getColor(context, mcqTheme.getTestColorQueTag(AnswerType.WRONG)));
                mcqTheme.setBackgroundResource(textViewsTags[pos], new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_status_wrong));
                if (isValidTagVisibility())
                    textViewsTags[pos].setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Undoes the current pick: neutral visuals, state 3 and an empty letter, so onTouch accepts a
     * new pick. In the self-study theme without instant grading the option HTML is reloaded in the
     * default text color, since the SELECTED highlight had recolored one option.
     */
    public void clearSelection() {
        clearView();
        if (dataAns != null && dataAns.size() > position) {
            dataAns.set(position, 3);
        }

        if (dataSelect != null && dataSelect.size() > position) {
            dataSelect.set(position, "");
        }

        if (!seeAnswer) {
            if (mcqTheme.isSelfStudyThemeSelected()) {
                if (data != null && data.size() > position) {
                    handleOptionDataWithView(0, data.get(position).getOptionA(), wvOne);
                    handleOptionDataWithView(1, data.get(position).getOptionB(), wvTwo);
                    handleOptionDataWithView(2, data.get(position).getOptionC(), wvThree);
                    handleOptionDataWithView(3, data.get(position).getOptionD(), wvFour);
                    handleOptionDataWithView(4, data.get(position).getOptionE(), wvFive);
                }
            }
        }
    }

    /**
     * Binds the widgets of the view passed to setView; a missing resource shows a short error
     * toast instead of crashing, possibly leaving fields unbound.
     */
    public void createView() {
        try {
            initViews(view);
        } catch (Resources.NotFoundException f) {
            Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the adapter's list itself, so picks stored by onTouch are visible to the holder.
     */
    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public HashMap<Integer, String> getHashMapQuestionAnswer() {
        return hashMapQuestionAnswer;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public boolean isSolution() {
        return isSolution;
    }

    /**
     * Renders the question at position after clearing the previous state. Options are loaded
     * before handleAns because handleAns reloads answered options in status colors, and the later
     * load into a WebView is the one shown. Direction measurement is registered before the
     * direction content loads, and in solution mode the explanation is shown at once.
     */
    public void loadData() {
        if (data != null && data.size() > 0) {
            // An out-of-range position falls back to the first question rather than failing.
            if (position >= data.size()) {
                position = 0;
            }
            clearView();
            setDataWebView(wvQue, data.get(position).getOptionQuestion(), true, textColor, bgQueColor);
            handleOptionDataWithView(0, data.get(position).getOptionA(), wvOne);
            handleOptionDataWithView(1, data.get(position).getOptionB(), wvTwo);
            handleOptionDataWithView(2, data.get(position).getOptionC(), wvThree);
            handleOptionDataWithView(3, data.get(position).getOptionD(), wvFour);
            handleOptionDataWithView(4, data.get(position).getOptionE(), wvFive);
            handleAns(position, view);
            handleDirectionVisibility();
            handleDirection(position);
            if (isSolution) {
                if (TextUtils.isEmpty(data.get(position).getDescription())) {
                    llExplanation.setVisibility(View.GONE);
                } else {
                    llExplanation.setVisibility(View.VISIBLE);
                    setSolution(data.get(position).getDescription());
                }
            }
        }
    }

    /**
     * Lets a tap anywhere on an option row count as a tap on its WebView by building a synthetic
     * ACTION_UP event at the row's coordinates and passing it to onTouch. Clicks on other views do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            MotionEvent me = MotionEvent.obtain(100, 100, MotionEvent.ACTION_UP, v.getX(), v.getY(), 0);
            if (v.getId() == R.id.ll_option_a) {
                onTouch(wvOne, me);
            } else if (v.getId() == R.id.ll_option_b) {
                onTouch(wvTwo, me);
            } else if (v.getId() == R.id.ll_option_c) {
                onTouch(wvThree, me);
            } else if (v.getId() == R.id.ll_option_d) {
                onTouch(wvFour, me);
            } else if (v.getId() == R.id.ll_option_e) {
                onTouch(wvFive, me);
            }
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(getClass(), "onClick"), e.toString());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (view.getId() != R.id.wv_direction) {
                    // Once a question holds state 1 or 2, further taps change nothing but are
                    // still reported with isSelected false.
                    if (dataAns.get(position) == 0 || dataAns.get(position) == 3) {
                        String ans = "";
                        if (view.getId() == R.id.wv_ans_one) {
                            ans = "A";
                        } else if (view.getId() == R.id.wv_ans_two) {
                            ans = "B";
                        } else if (view.getId() == R.id.wv_ans_three) {
                            ans = "C";
                        } else if (view.getId() == R.id.wv_ans_four) {
                            ans = "D";
                        } else if (view.getId() == R.id.wv_ans_five) {
                            ans = "E";
                        }
                        // A touch on any other view leaves ans empty, so nothing is stored, though
                        // the callback below still reports a selection.
                        if (!TextUtils.isEmpty(ans)) {
                            dataSelect.set(position, ans);
                            if (ans != null) {
                                // The key is padding-stripped and compared ignoring case, e.g.
                                // tapping wvTwo gives B, which matches a key of b.
                                if (ans.equalsIgnoreCase(getValidAns(data.get(position).getOptionAns()))) {
                                    dataAns.set(position, 1);
                                    if (seeAnswer) {
                                        changeLayoutColor(getWebViewPosition(ans), AnswerType.CORRECT);
                                    } else {
                                        changeLayoutColor(getWebViewPosition(ans), AnswerType.SELECTED);
                                    }
                                } else {
                                    // Wrong pick with grading on, e.g. B against key D: row 1 is
                                    // painted WRONG and row 3 CORRECT, the key's row being used
                                    // only after its WebView is found in the bound view.
                                    dataAns.set(position, 2);
                                    changeLayoutColor(getWebViewPosition(ans), AnswerType.SELECTED);
                                    if (seeAnswer) {
                                        changeLayoutColor(getWebViewPosition(ans), AnswerType.WRONG);
                                        if (data.get(position) != null && !TextUtils.isEmpty(data.get(position).getOptionAns())) {
                                            int webViewId = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
                                            if (webViewId != 0 && this.view.findViewById(webViewId) != null) {
                                                changeLayoutColor(getWebViewPosition(getValidAns(data.get(position).getOptionAns()).toUpperCase()), AnswerType.CORRECT);
                                            }
                                        }
                                    } else {
                                        changeLayoutColor(getWebViewPosition(ans), AnswerType.SELECTED);
                                    }
                                }
                            }
                        }
                        // Reported after the lists are updated so the callback sees the new state
                        // in dataAns.
                        onCustomOnTouch.onCustomOnTouch(view, true, dataAns);
                    } else {
                        onCustomOnTouch.onCustomOnTouch(view, false, dataAns);
                    }
                } else {
                    isFullDesc = false;
                    hideFullDesc();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.d(Logger.getClassPath(getClass(), "onTouch"), e.toString());
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(getClass(), "onTouch"), e.toString());
        }
        return false;
    }

    /**
     * The list is stored as given, so onTouch and clearSelection write into the caller's list.
     */
    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView... wvArray) {
        if (wvArray != null) {
            for (WebView wv : wvArray) {
                if (wv != null) {
                    wv.getSettings().setAllowFileAccess(true);
                    wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            }
        }
    }

    /**
     * Shows the solution always in solution mode; otherwise only once the current question holds a
     * pick (state other than 0 and 3) and answers are graded at once. A position past dataAns
     * hides it.
     */
    public void setExplanation() {
        if (isSolution) {
            solutionVisibility(true);
        } else {
            if (dataAns.size() > position && dataAns.get(position) != 0 && dataAns.get(position) != 3 && seeAnswer) {
                solutionVisibility(true);
            } else {
                solutionVisibility(false);
            }
        }
    }

    public void setHashMapQuestionAnswer(HashMap<Integer, String> hashMapQuestionAnswer) {
        this.hashMapQuestionAnswer = hashMapQuestionAnswer;
    }

    /**
     * Takes effect on screen at the next loadData, while onTouch and clearSelection use it at
     * once.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    /**
     * Has to be set before createView, since initViews wires option input only when this is false.
     */
    public void setSolution(boolean solution) {
        isSolution = solution;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Hides the row of an empty option, so a question with fewer than five options shows only the
     * filled ones; a non-empty option makes its row visible and loads its HTML in the given text
     * color.
     */
    private void handleOptionDataWithView(int position, String data, WebView webView, String textColor) {
        if (TextUtils.isEmpty(data)) {
            if (linearLayouts != null && linearLayouts.length > position) {
                linearLayouts[position].setVisibility(View.GONE);
            }
        } else {
            if (linearLayouts != null && linearLayouts.length > position) {
                linearLayouts[position].setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                setDataWebView(webView, data, textColor);
            }
        }
    }

    /**
     * Callback for option taps; isSelected is true when the tap reached an open question, and
     * dataAns is the adapter's shared state list.
     */
    public interface OnCustomOnTouch {
        void onCustomOnTouch(View view, boolean isSelected, ArrayList<Integer> dataAns);
    }

    /**
     * Visual states of an option row; SELECTED is the neutral highlight used when answers are not
     * graded at once.
     */
    public enum AnswerType {
        CORRECT, WRONG, UNSELECTED, SELECTED
    }
}
