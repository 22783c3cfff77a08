/*
 * Binds one row per question of a finished test section, using a list base class that also takes a
 * native ad card layout. Each row shows the question title, the time spent, a status label with a
 * matching tag colour, and the question body rendered in a WebView. The question list and the
 * result list are both read by the same position, so the caller must keep them index-aligned and
 * equally long. Tapping a row, or lifting a finger on its WebView, opens the solution screen for
 * that position. isLangEng picks between the Eng and Hin texts and can be switched later through
 * setLangEng.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.QuestionSolutionActivity;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SupportUtil;
import com.landelio.util.WebViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SectionResultAdapter extends NativeAdsListAdapter {

    private final int mockId;
    private final String sectionName;

    /**
     * Sent to the solution screen as its "Title" extra, not shown in the rows.
     */
    private final String questionStatus;
    private boolean isLangEng;
    /**
     * Each Original list holds the same list object as its working counterpart; the constructors
     * assign references and copy nothing.
     */
    private ArrayList<PaidQuestion> paidQuestionsOriginal;
    private ArrayList<PaidQuestion> paidQuestions;
    private ArrayList<PaidMockTestResult> paidMockTestResultsOriginal;
    private ArrayList<PaidMockTestResult> paidMockTestResults;
    Context context;
    private final String textColor;
    private final String bgColor;
    /**
     * Formats subjective numeric answers to at most four fraction digits, so the given and
     * expected values are compared after the same rounding.
     */
    DecimalFormat df;

    public SectionResultAdapter(Activity activity, int mockId, String questionStatus, String sectionName,
            ArrayList<PaidQuestion> paidQuestions, ArrayList<PaidMockTestResult> paidMockTestResults, boolean isLangEng,
            Context context) {
        // Only the question list goes to the base adapter; the result list is indexed by the same
        // positions, so it must have an entry for every question.
        super(activity, paidQuestions, R.layout.ads_native_unified_card, null);
        this.questionStatus = questionStatus;
        this.sectionName = sectionName;

        this.paidQuestionsOriginal = paidQuestions;
        this.paidQuestions = this.paidQuestionsOriginal;
        this.paidMockTestResults = paidMockTestResults;
        this.paidMockTestResultsOriginal = this.paidMockTestResults;
        this.isLangEng = isLangEng;
        this.context = context;
        this.mockId = mockId;
        // Theme colours are read once as strings and reused for every WebView the adapter renders.
        textColor = SupportUtil.getColor(activity, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(activity, R.color.themeBackgroundCardColor);
        df = new DecimalFormat();
        // With four digits, 2.50001 and 2.5 both format as "2.5", so they compare as equal
        // answers.
        df.setMaximumFractionDigits(4);
    }

    // questionList and resultList are accepted but not used
    public SectionResultAdapter(Activity activity, int mockId, String questionStatus, String sectionName,
            ArrayList<PaidQuestion> paidQuestions, ArrayList<PaidQuestion> questionList,
            ArrayList<PaidMockTestResult> paidMockTestResults, ArrayList<PaidMockTestResult> resultList, boolean isLangEng,
            Context context) {
        // Stores the same state as the first constructor; the first lists of each kind become both
        // the working and the Original lists.
        super(activity, paidQuestions, R.layout.ads_native_unified_card, null);
        this.questionStatus = questionStatus;
        this.sectionName = sectionName;
        this.paidQuestions = paidQuestions;
        this.paidMockTestResults = paidMockTestResults;
        this.paidQuestionsOriginal = paidQuestions;
        this.paidMockTestResultsOriginal = paidMockTestResults;
        this.isLangEng = isLangEng;
        this.mockId = mockId;
        this.context = context;
        textColor = SupportUtil.getColor(activity, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(activity, R.color.themeBackgroundCardColor);
        df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
    }


    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            // Holders are recycled, so the position is refreshed on every bind; the click handlers
            // read it to know which question to open.
            viewHolder.position = position;
            // A null title becomes an empty string before the HTML conversion. getTitle is
            // evaluated twice here.
            getQuestionView(viewHolder).setText(SupportUtil.fromHtml(getTitle(position) != null ? getTitle(position) : ""));

            // A zero or negative time shows no time text.
            if (paidMockTestResults.get(position).getTimeTaken() > 0) {
                // The stored time is cast to long and treated as milliseconds by getFormattedTime.
                getDateView(viewHolder).setText(getFormattedTime((long) paidMockTestResults.get(position).getTimeTaken()));
            } else {
                getDateView(viewHolder).setText("");
            }
            // getStatus returns the label and also recolours the tag views as a side effect, so
            // the label and the colour always come from the same branch.
            getStatusView(viewHolder).setText(
                    getStatus(viewHolder, paidMockTestResults.get(position).getStatus(), paidQuestions.get(position).getQuestType(),
                            paidMockTestResults.get(position).getActualAns(), paidMockTestResults.get(position).getMulti_mcq_answer(),
                            paidQuestions.get(position).getMultiMcqAnswer(),
                            paidMockTestResults.get(position).getSubjectiveAnswer(),
                            paidQuestions.get(position).getSubjectiveAnswerEng()));
            setDataWebView(getWebView(viewHolder), getQuestion(position));

        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_adapter_section_result, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Minutes are not capped at 60. For example, 125000 ms gives toMinutes 2 and toSeconds 125;
     * 125 - 120 = 5, so the text is "2 min : 5 sec".
     */
    private String getFormattedTime(long millis) {
        return String.format("%d min : %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Static accessors for the holder's views, used during binding and by setBGColor.
     */
    static ImageView getQueTagImage(ViewHolder viewHolder) {
        return viewHolder.ivQueTag;
    }

    static View getQueTagLayout(ViewHolder viewHolder) {
        return viewHolder.llQueTag;
    }

    static TextView getDateView(ViewHolder viewHolder) {
        return viewHolder.tvDate;
    }

    static TextView getQuestionView(ViewHolder viewHolder) {
        return viewHolder.tvQue;
    }

    static TextView getStatusView(ViewHolder viewHolder) {
        return viewHolder.tvStatus;
    }

    static WebView getWebView(ViewHolder viewHolder) {
        return viewHolder.webView;
    }

    /**
     * This is an inner, non-static class, so openQuestion can read the adapter's context, mockId,
     * sectionName and questionStatus.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        private final View llQueTag;
        private final ImageView ivQueTag;

        private final TextView tvQue;
        private final TextView tvDate;
        private final TextView tvStatus;
        private final WebView webView;
        protected int position;

        public ViewHolder(View view) {
            super(view);

            llQueTag = (View) view.findViewById(R.id.ll_que_tag);
            ivQueTag = (ImageView) view.findViewById(R.id.iv_que_tag);

            tvQue = (TextView) view.findViewById(R.id.tv_que);
            tvDate = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            webView = (WebView) view.findViewById(R.id.wv_que);
            // The WebView gets its own touch listener so that touches on the question body also
            // open the solution, alongside the row's click listener.
            webView.setOnTouchListener(this);
            view.setOnClickListener(this);

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        /**
         * Starts the solution screen through the adapter's context. The extras carry the status
         * title, the mock id, the section name and the row index recorded at bind time.
         */
        private void openQuestion() {
            Intent intent = new Intent(context, QuestionSolutionActivity.class);
            Bundle b2 = new Bundle();
            b2.putString("Title", questionStatus);
            b2.putInt("mock_id", mockId);
            b2.putString("sectionName", sectionName);
            b2.putInt("position", position);
            intent.putExtras(b2);
            context.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            openQuestion();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP opens the question, so one tap starts one screen rather than firing
            // on down or move events as well.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openQuestion();
            }
            // Returning false leaves the event unconsumed, so the WebView still does its own touch
            // handling, such as scrolling.
            return false;
        }
    }

    /**
     * Status codes: 20 is unattempted, 10 is marked for review, other values below 20 are answers,
     * and above 20 falls to "Success". Rows for 10 and above 20 get the same grey as unattempted.
     */
    private String getStatus(ViewHolder viewHolder, int status, int questType, int actualAns, String resultAnswer, String correctAnswer,
            String resultSubjective, String correctSubjective) {
        String resultStatus;
        if (status == 20) {
            setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
            resultStatus = "Unattempted";
        } else if (status == 10) {
            setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
            resultStatus = "Mark Review";
        } else if (status < 20) {
            // For questType 1, status holds the chosen option. Values below 7 are compared with
            // actualAns: status 3 with actualAns 3 gives green "Correct", and status 2 gives red
            // "Incorrect". Values from 7 to 19, other than 10, show grey "Attempted".
            if (questType == 1) {
                if (status < 7) {
                    if (status == actualAns) {
                        resultStatus = "Correct";
                        setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                    } else {
                        resultStatus = "Incorrect";
                        setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                    }
                } else {
                    resultStatus = "Attempted";
                    setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
                }
            } else if (questType == 3) {
                try {
                    if (!TextUtils.isEmpty(correctAnswer) && !TextUtils.isEmpty(correctAnswer.trim()) && !TextUtils.isEmpty(resultAnswer) && !TextUtils
                            .isEmpty(resultAnswer.trim())) {
                        if (resultAnswer.trim().equalsIgnoreCase(correctAnswer.trim())) {
                            resultStatus = "Correct";
                            setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                        } else {
                            resultStatus = "Incorrect";
                            setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                        }
                    } else {
                        resultStatus = "Attempted";
                        setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultStatus = "Attempted";
                    setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
                }
            } else {//for subjective
                if (!TextUtils.isEmpty(resultSubjective) && !TextUtils.isEmpty(resultSubjective.trim()) && !TextUtils
                        .isEmpty(correctSubjective) && !TextUtils.isEmpty(correctSubjective.trim())) {
                    try {

                        // Both sides are parsed as floats and formatted by df. For example, an
                        // expected "3.14159" becomes "3.1416", so a given "3.1416" is Correct and
                        // "3.14" is Incorrect.
                        float correct = Float.parseFloat(correctSubjective.trim());
                        String stringCorrect = df.format(correct);
                        float result = Float.parseFloat(resultSubjective.trim());
                        String stringResult = df.format(result);

                        if (stringResult.equalsIgnoreCase(stringCorrect)) {
                            resultStatus = "Correct";
                            setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                        } else {
                            resultStatus = "Incorrect";
                            setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                        }

                    } catch (NumberFormatException e) {
                        resultStatus = "Incorrect";
                        e.printStackTrace();
                        setBGColor(viewHolder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                    }
                } else {
                    resultStatus = "Attempted";
                    setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
                }
            }
        } else {
            setBGColor(viewHolder, Color.parseColor("#AAAAAA"));
            resultStatus = "Success";
        }
        return resultStatus;
    }

    /**
     * May return null; the caller in onAbstractBindViewHolder replaces null with an empty string.
     */
    private String getTitle(int position) {
        String que;
        if (isLangEng) {
            que = paidQuestions.get(position).getTitleEng();
        } else {
            que = paidQuestions.get(position).getTitleHin();
        }
        return que;
    }

    private String getQuestion(int position) {
        String que;
        if (isLangEng) {
            que = paidQuestions.get(position).getOptionQuestionEng();
        } else {
            que = paidQuestions.get(position).getOptionQuestionHin();
        }
        return que;
    }

    private void setBGColor(ViewHolder viewHolder, int bgColor) {
        // Tints both the tag layout background and the tag icon with the same colour. It does
        // nothing when the holder or its tag layout is null.
        if (viewHolder != null && getQueTagLayout(viewHolder) != null) {
            getQueTagLayout(viewHolder).setBackgroundColor(bgColor);
            getQueTagImage(viewHolder).setColorFilter(bgColor);

        }
    }

    public void setDataWebView(WebView webView, String data) {
        // Clears the WebView's own background to transparent, then renders the HTML with the theme
        // text and background colours.
        webView.setBackgroundColor(0);
        WebViewUtil.setDataWebView(webView, data, textColor, bgColor);
    }

    /**
     * Only changes the flag; rows already bound keep their old language until they are bound
     * again.
     */
    public void setLangEng(boolean langEng) {
        isLangEng = langEng;
    }
}
