/*
 * Shows a numbered bubble for each question of a test, in a grid or in a list, and colours each
 * bubble by its answer state. The adapter sizes itself from totalQue, reads each state from the
 * correct/wrong list, and in list mode with question data renders the question HTML in a WebView.
 * The theme template picks the layout, drawables and colours for the current theme, and switching
 * modes through setGridView changes the view type so holders are inflated again. A click or a
 * lifted touch on a row reports its zero-based position through OnItemClick.
 */
package com.landelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.MyViewHolder> {
    private final int count;
    private final int totalQue;
    private final OnItemClick onItemClick;
    private final ArrayList<MCQBaseMockTestBean> data;
    private final ArrayList<Integer> dataAns;
    /**
     * Theme template that supplies the layouts, drawables and colours; each call hands it one
     * option per theme, and it applies the one for the current theme.
     */
    private final MCQTemplate mcqTheme;
    /**
     * Grid mode is the default; the first constructor never changes it.
     */
    private Boolean isGridView = true;
    private final String textColor;

    private final String bgColor;
    private final int bgCardColor;
    /**
     * When true, correct and wrong answers get their own colours; when false, both states share
     * the neutral "select" look in the default and self-study themes.
     */
    private final boolean seeAnswer;


    /**
     * Constructor without question data: list mode then hides the WebView, and the colours come
     * from the template's result-screen getters.
     */
    public MCQCountAdapter(Context context, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> correctWrongList, boolean isQuestionReattempt, boolean isHideCorrectWrong) {
        this.data = null;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = correctWrongList;
        // Marks are shown when either flag is set, so a reattempt also reveals right and wrong.
        this.seeAnswer = isHideCorrectWrong || isQuestionReattempt;
        this.mcqTheme = new MCQTemplate();
        this.textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        this.bgColor = MCQUtil.getColor(context, mcqTheme.getBgColorQueCountResult());
        this.bgCardColor = mcqTheme.getBgCardColorQueCountResult(context);
    }

    /**
     * Constructor with question data: in list mode each row renders data's question HTML, coloured
     * with the plain question-count getters.
     */
    public MCQCountAdapter(Context context, Boolean isGridView, ArrayList<MCQBaseMockTestBean> data, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> correctWrongList, boolean isQuestionReattempt, boolean isHideCorrectWrong) {
        this.isGridView = isGridView;
        this.data = data;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = correctWrongList;
        this.seeAnswer = isHideCorrectWrong || isQuestionReattempt;
        this.mcqTheme = new MCQTemplate();
        this.textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        this.bgColor = MCQUtil.getColor(context, mcqTheme.getBgColorQueCount());
        this.bgCardColor = mcqTheme.getBgCardColorQueCount(context);
    }


    @Override
    public int getItemCount() {
        // The size comes from totalQue, not from data or dataAns, so those lists are indexed up to
        // totalQue - 1. data.get has no guard here, while handleMode catches a short dataAns.
        return totalQue;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView wv) {
        if (wv != null) {
            wv.getSettings().setAllowFileAccess(true);
            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    public void setGridView(boolean gridView) {
        isGridView = gridView;
        // Rebinds every row; the new view type from getItemViewType makes the RecyclerView inflate
        // the other layout.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One type per mode, so a mode switch creates holders with the other layout.
        return isGridView ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Bubbles are numbered from 1, so position 0 shows "1".
        holder.title.setText("" + (position + 1));
        // count marks which bubble is flagged as last: with count 5, only position 4 gets isLast.
        boolean isLast = position == (count - 1);
        handleMode(position, holder, isLast);

        // Saved for the click and touch handlers, which report this position.
        holder.position = position;
        if (isGridView) {
            holder.getWebView(holder).setVisibility(View.GONE);
        } else {
            if (data == null) {
                holder.getWebView(holder).setVisibility(View.GONE);
            } else {
                // Self-study list rows carry the number inside the HTML ("3. " + text at position
                // 2), because the title view is hidden in that mode.
                String text = data.get(position).getOptionQuestion();
                if (mcqTheme.isSelfStudyThemeSelected())
                    text = (position + 1) + ". " + text;
                setDataWebView(holder.getWebView(holder), text, position);
                holder.getWebView(holder).setVisibility(View.VISIBLE);
            }
        }
        // Transparent so the row or bubble background shows behind the rendered text.
        holder.getWebView(holder).setBackgroundColor(Color.TRANSPARENT);
        if (mcqTheme.isSelfStudyThemeSelected()) {
            holder.title.setVisibility(isGridView ? View.VISIBLE : View.GONE);
        } else {
            holder.getMainView(holder).setBackgroundColor(getSlotBGColor(position));
        }
    }

    /**
     * Returns the same card colour whatever the position.
     */
    private int getSlotBGColor(int position) {
        return bgCardColor;
    }

    private String getWebViewBGColor(int position) {
        return bgColor;
    }

    // States: 1 = correct, 2 = wrong, 3 = skipped, anything else = not attempted
    private void handleMode(int position, MyViewHolder holder, boolean isLast) {
        try {
            switch (dataAns.get(position)) {
                case 1: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme()
                                    .setMockDefault(android.R.color.white)
                                    .setMockDesignGk(android.R.color.white)
                                    .setMockDesignSelfStudy(seeAnswer ? R.color.mcq_correct_color_ss : R.color.mcq_default_color_ss)
                    );
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme()
                                    .setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_green : R.drawable.bg_mcq_circle_mcq_select)
                                    .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                                    .setMockDesignSelfStudy(seeAnswer ? R.drawable.bg_mcq_circle_mcq_green_self_study : R.drawable.bg_mcq_circle_mcq_select_self_study_squire)
                    );

                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 1, seeAnswer, isLast);

                    break;
                }
                case 2: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme()
                                    .setMockDefault(android.R.color.white)
                                    .setMockDesignGk(android.R.color.white)
                                    .setMockDesignSelfStudy(seeAnswer ? R.color.mcq_wrong_color_ss : R.color.mcq_default_color_ss)
                    );
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme()
                                    .setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_select)
                                    .setMockDesignGk(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                                    .setMockDesignSelfStudy(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red_self_study : R.drawable.bg_mcq_circle_mcq_select_self_study_squire)
                    );

                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 2, seeAnswer, isLast);

                    break;
                }
                // A skipped question looks the same whether or not seeAnswer is set.
                case 3: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme()
                            .setMockDefault(android.R.color.black)
                            .setMockDesignGk(android.R.color.black)
                            .setMockDesignSelfStudy(
                                    R.color.mcq_skipped_color_ss
                            )
                    );
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme()
                            .setMockDefault(R.drawable.bg_mcq_circle_mcq_skip)
                            .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_skip)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_yello_self_study));

                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 3, seeAnswer, isLast);

                    break;
                }
                // Any other code, such as 0, takes the neutral grey look and passes 0 as the
                // marker state.
                default: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme()
                            .setMockDefault(R.color.themeTextColor)
                            .setMockDesignGk(R.color.mcq_test_default_question_stroke_menu_color_gk)
                            .setMockDesignSelfStudy(
                                    R.color.themeTextColor
                            )
                    );
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme()
                                    .setMockDefault(R.drawable.bg_mcq_circle_grey)
                                    .setMockDesignGk(R.drawable.bg_mcq_circle_grey_gk)
                                    .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_default_self_study)
                    );

                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 0, seeAnswer, isLast);

                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when dataAns has fewer entries than totalQue: with totalQue 10 and 6 states,
            // positions 6 to 9 land here. They show the grey default, and the marker stays visible
            // only on the last bubble.
            holder.vPosition.setVisibility(isLast ? View.VISIBLE : View.GONE);
            Logger.d(Logger.getClassPath(getClass(), "handleMode"), e.toString());
            holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.themeTextColor));
            holder.title.setBackgroundResource(R.drawable.bg_mcq_circle_grey);
        }

        // In self-study list mode the whole row reuses the state drawable just set on the title,
        // so the row carries the answer colour.
        if (mcqTheme.isSelfStudyThemeSelected()
                && !isGridView
                && holder.title.getBackground() != null
        )
            holder.getMainView(holder).setBackground(holder.title.getBackground());
    }

    @NonNull @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout is picked from isGridView when the holder is created; getItemViewType keeps
        // holders of the old layout from being reused after setGridView.
        View view = LayoutInflater.from(parent.getContext()).inflate(mcqTheme.getAdapterLayoutQueCount(isGridView), parent, false);
        return new MyViewHolder(view, viewType, onItemClick);
    }

    /**
     * Builds a full HTML page whose body CSS starts with "color: " + textColor. Because the caller
     * appends more CSS to that argument, the colour string can carry extra properties.
     */
    private String htmlData(String text, String textColor) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + textColor + "; font-size:14px; font-family:roboto_regular; }" +
                "</style>" +
                "<head><body>" + text + "</body></html>";
    }

    private void setDataWebView(WebView webView, String text, int position) {
        // The colour argument becomes "T; background-color: B", so the body style reads "color: T;
        // background-color: B; font-size:14px; …", with T the theme text colour and B the bubble
        // background. Relative URLs in the question resolve against the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(text, textColor + "; background-color: " + getWebViewBGColor(position)), "text/html", "UTF-8", null);
    }

    public interface OnItemClick {
        void onItemClick(int pos);
    }

    /**
     * Tints with SRC_ATOP, through BlendModeColorFilter on API 29 and above and through the
     * PorterDuff overload below that. Color.parseColor throws IllegalArgumentException on a string
     * it cannot parse.
     */
    public static void setColorFilter(Drawable drawable, String color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Holder for both layouts; each layout must contain the WebView, because the constructor
     * attaches a listener to it directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        TextView title;
        public int position;
        OnItemClick onItemClick;
        private final WebView wvDetail;
        private final View mainView;
        View vPosition;
        int color;

        @SuppressLint("ClickableViewAccessibility")
        MyViewHolder(View itemView, int viewType, OnItemClick onItemClick) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_adp_mcq_count);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            vPosition = itemView.findViewById(R.id.v_position);
            mainView = itemView.findViewById(R.id.main_view);

            this.onItemClick = onItemClick;

            itemView.setOnClickListener(this);
            wvDetail.setOnTouchListener(this);
            wvDetail.setBackgroundColor(Color.TRANSPARENT);
            setEnableDefaultWebViewSettings(wvDetail);

            // The marker drawable is set once per holder, with options only for the default and GK
            // themes; handleMode restyles the marker on each bind.
            mcqTheme.setBackgroundResource(vPosition,new MCQTheme()
                    .setMockDefault(R.drawable.bg_mcq_circle_position)
                    .setMockDesignGk(R.drawable.bg_mcq_circle_position_gk));
        }

        /**
         * Returns the given holder's main view, not necessarily this holder's.
         */
        View getMainView(MyViewHolder holder) {
            return holder.mainView;
        }

        WebView getWebView(MyViewHolder holder) {
            return holder.wvDetail;
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null)
                onItemClick.onItemClick(position);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    onItemClick.onItemClick(position);
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                default:
                    return false;
            }
            return true;
        }

    }
}
