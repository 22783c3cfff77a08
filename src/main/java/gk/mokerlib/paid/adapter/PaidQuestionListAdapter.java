/*
 * Drives a question navigator: one row per PaidMockTestResult, matched by index to the
 * PaidQuestion at the same index in currentSectionQueList, with the question number coloured by
 * answer and review state. Grid mode shows only a numbered badge. List mode tints a card and
 * renders the question text into a WebView, in English or Hindi depending on the "paid_lang_eng"
 * shared preference. setGridView and setCurrentSectionQueList only change fields, so rows reflect
 * them when next bound. Row clicks and WebView taps both send the row index to OnCustomClick.
 */
package gk.mokerlib.paid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;
import com.landelio.util.WebViewUtil;

import java.util.List;

public class PaidQuestionListAdapter extends RecyclerView.Adapter<PaidQuestionListAdapter.ViewHolder> {
    private List<PaidMockTestResult> children;
    private boolean isGridView;
    private final Context context;
    private OnCustomClick onCustomClick;

    /**
     * Must line up index for index with children. Rows past its end are left unbound.
     */
    private List<PaidQuestion> currentSectionQueList;
    private static final String DEBUG_TAG = "PaidQuestionListAdapter";


    public PaidQuestionListAdapter(Context context, Boolean isGridView,
                                   List<PaidMockTestResult> children,
                                    List<PaidQuestion> currentSectionQueList,
                                   OnCustomClick onCustomClick) {
        this.context = context;
        this.children = children;
        this.isGridView = isGridView;
        this.onCustomClick = onCustomClick;
        this.currentSectionQueList = currentSectionQueList;
    }

    public interface OnCustomClick {
        void onCustomClick(int pos);
    }

    @Override
    public int getItemCount() {
        // The count comes from children, so rows can outnumber the questions list.
        return children.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the grid layout and type 0 the list layout in onCreateViewHolder. Every
        // row has the same type at any given time.
        return isGridView ? 1 : 0;
    }

    /**
     * True only for a non-null question with type 1. The two helpers below check types 3 and 2 the
     * same way.
     */
    private boolean isCurrentQueSingleChoice(PaidQuestion currentQue)
    {
        return !(currentQue == null || currentQue.getQuestType() != 1);
    }
    private boolean isCurrentQueMultiChoice(PaidQuestion currentQue)
    {
        return !(currentQue == null || currentQue.getQuestType() != 3);
    }

    private boolean isCurrentQueSubjective(PaidQuestion currentQue)
    {
        return !(currentQue == null || currentQue.getQuestType() != 2);
    }

    public void setCurrentSectionQueList( List<PaidQuestion> currentSectionQueList) {
        this.currentSectionQueList = currentSectionQueList;
    }

    public void setDataWebView(WebView wvDetail, String content) {
        // The WebView background is cleared to transparent, and the text is drawn in
        // themeTextColor on a transparent page so the card tint shows through.
        wvDetail.setBackgroundColor(0);
        WebViewUtil.setDataWebView(wvDetail, content, SupportUtil.getColor(wvDetail.getContext(), R.color.themeTextColor), "#00000000");
    }

    public void setGridView(boolean gridView) {
        isGridView = gridView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Rows with no matching question are skipped without touching the holder.
        if(position>= currentSectionQueList.size()){
            Log.e("","");
            return;
        }
        holder.setPosition(position);
        PaidMockTestResult mockRes = children.get(position);
        if (mockRes != null) {
            PaidQuestion currentQue = currentSectionQueList.get(position);


            // Question numbers shown to the user start at 1.
            int qNo = position + 1;
            int bgColor = R.drawable.bg_mcq_paid_circle_app_color;
            int textColor = R.color.themeTextColorLite;
            boolean attempt;
            // Status 20 counts as not attempted with the lite circle. Status 7 on a multi-choice
            // or subjective question is attempted only if an answer was stored, otherwise orange.
            // Example: a single-choice question with status 2 skips the first three branches and
            // reaches the final else as attempted. With status 7 it lands in the branch below,
            // orange and not attempted.
            if (mockRes.getStatus() == 20) {
                attempt = false;
                bgColor = R.drawable.bg_mcq_paid_circle_text_lite;
            } else if (mockRes.getStatus() == 7 && isCurrentQueMultiChoice(currentQue)) {
                if (!TextUtils.isEmpty(mockRes.getMulti_mcq_answer())) {
                    attempt = true;
                    textColor = R.color.mcq_paid_color_app;
                } else {
                    attempt = false;
                    bgColor = R.drawable.bg_mcq_paid_circle_orange;
                    textColor = R.color.mcq_paid_color_orange;
                }
            } else if (mockRes.getStatus() == 7 && isCurrentQueSubjective(currentQue)) { //subjective
                // A whitespace-only subjective answer counts as unanswered. The first isEmpty
                // check keeps trim from running on null.
                if(!TextUtils.isEmpty(mockRes.getSubjectiveAnswer()) && !TextUtils.isEmpty(mockRes.getSubjectiveAnswer().trim())) {
                    attempt = true;
                    textColor = R.color.mcq_paid_color_app;
                }else{
                    attempt = false;
                    bgColor = R.drawable.bg_mcq_paid_circle_orange;
                    textColor = R.color.mcq_paid_color_orange;
                }
            }
            else if (!(isCurrentQueSingleChoice(currentQue) && mockRes.getStatus() < 7)) {
                if (mockRes.getStatus() == 7) {
                    bgColor = R.drawable.bg_mcq_paid_circle_orange;
                    textColor = R.color.mcq_paid_color_orange;
                }
                attempt = false;
            } else {
                attempt = true;
                textColor = R.color.mcq_paid_color_app;
            }
            // Review marking overrides the colours above: neon when answered, light blue when not.
            if (mockRes.isMarkReview() && attempt) {
                bgColor = R.drawable.bg_mcq_paid_circle_neon;
                textColor = R.color.mcq_paid_color_neon;
            } else if (mockRes.isMarkReview()) {
                bgColor = R.drawable.bg_mcq_paid_circle_blue_lite;
                textColor = R.color.mcq_paid_color_blue_lite;
            }
            holder.getTvTitle().setText(qNo + "");

            // Grid mode uses the bgColor drawable with white text. List mode ignores bgColor and
            // tints the card with textColor combined with "50" by BaseUtil.getColorValue.
            if (isGridView) {
                holder.getTvTitle().setBackgroundResource(bgColor);
                holder.getTvTitle().setTextColor(Color.WHITE);
            } else {
                if (holder.getCardView() != null) {
                    String bgalpha = BaseUtil.getColorValue(context, "50", textColor);
                    holder.getCardView().setCardBackgroundColor(Color.parseColor(bgalpha));
                }
            }
            if (isGridView) {
                holder.getWvDetail().setVisibility(View.GONE);
            } else {
                // The preference defaults to Hindi text when the key is unset or false.
                if (SharedPrefUtil.getBoolean(holder.itemView.getContext(), "paid_lang_eng")) {
                    setDataWebView(holder.getWvDetail(), currentQue.getOptionQuestionEng());
                } else {
                    setDataWebView(holder.getWvDetail(), currentQue.getOptionQuestionHin());
                }
                holder.getWvDetail().setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_dlg_list_mock_grid, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_dlg_list_mock, parent, false));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private WebView wvDetail;
        private TextView tvTitle;
        private int position;
        private final CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
            // The WebView's touches are routed to this holder so a tap on the question text acts
            // like a row click.
            wvDetail.setOnTouchListener(this);
        }

        void setPosition(int position) {
            this.position = position;
        }

        CardView getCardView() {
            return cardView;
        }

        WebView getWvDetail() {
            return wvDetail;
        }

        TextView getTvTitle() {
            return tvTitle;
        }

        @Override
        public void onClick(View view) {
            onCustomClick.onCustomClick(position);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN must return true or the WebView listener would not get the matching
            // ACTION_UP. ACTION_UP fires the callback even after a drag, and move, cancel and
            // outside events are consumed, so the WebView never scrolls or selects text.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    onCustomClick.onCustomClick(position);
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    return true;
                default:
                    return false;
            }
        }
    }


}
