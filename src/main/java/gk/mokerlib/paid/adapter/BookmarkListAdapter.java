/*
 * Shows bookmarked questions in a RecyclerView through the NativeAdsListAdapter base, which gets
 * the same list and a native ad card layout. Each row shows the creation date, an optional section
 * name, and the question text in a WebView, in English or Hindi as isLangEng says. Tapping the row
 * or its WebView hands the whole list to SingletonPaidQuestionList and opens BookmarkViewActivity
 * at that row. The delete control runs TaskBookmarkUpdate and, only on success, removes the row
 * from the list this adapter holds.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.BookmarkViewActivity;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SingletonPaidQuestionList;
import gk.mokerlib.paid.util.SupportUtil;
import com.landelio.util.WebViewUtil;

import java.util.ArrayList;

public class BookmarkListAdapter extends NativeAdsListAdapter {

    private boolean isLangEng;
    private Context context;
    private final DbHelper dbHelper;
    private ArrayList<PaidQuestion> paidQuestions;

    /**
     * The activity is kept as the Context used later to start BookmarkViewActivity. The DbHelper
     * is read once from MockerPaidSdk.getInstance() and reused for every delete.
     */
    public BookmarkListAdapter(ArrayList<PaidQuestion> paidQuestions, boolean isLangEng, Activity activity) {
        super(activity, paidQuestions, R.layout.ads_native_unified_card, null);
        this.paidQuestions = paidQuestions;
        this.isLangEng = isLangEng;
        this.context = activity;
        dbHelper = MockerPaidSdk.getInstance().getDbHelper();
    }

    /**
     * Picks the English or Hindi question text for a row. onAbstractBindViewHolder passes that
     * text to setDataWebView as its second argument.
     */
    private String getQuestion(int index) {
        return isLangEng ? paidQuestions.get(index).getOptionQuestionEng() : paidQuestions.get(index).getOptionQuestionHin();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The position is stored on the holder because the click, touch and delete handlers
            // read it later.
            viewHolder.position = position;
            viewHolder.tvDate.setText(paidQuestions.get(position).getCreatedAt());
            // The section name is optional: when it is empty or null the label is set to GONE so
            // it takes no space; otherwise it shows the name.
            if (!SupportUtil.isEmptyOrNull(paidQuestions.get(position).getSecName())) {
                viewHolder.tvCatName.setText(paidQuestions.get(position).getSecName());
                viewHolder.tvCatName.setVisibility(View.VISIBLE);
            } else
                viewHolder.tvCatName.setVisibility(View.GONE);
            setDataWebView(viewHolder.webView, getQuestion(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section_result_bookmark, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Makes the WebView background transparent first, then lets WebViewUtil render the given text
     * in the theme text color with a fully transparent ARGB background string.
     */
    public void setDataWebView(WebView webView, String url) {
        webView.setBackgroundColor(0);
        WebViewUtil.setDataWebView(webView, url, SupportUtil.getColor(webView.getContext(), R.color.themeTextColor), "#00000000");
    }

    /**
     * Only stores the flag; rows already bound keep their old language until they are bound again.
     */
    public void setLangEng(boolean langEng) {
        isLangEng = langEng;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        int position;
        WebView webView;
        TextView tvCatName;
        TextView tvDate;
        private final View delete;

        public ViewHolder(View view) {
            super(view);
            tvCatName = (TextView) view.findViewById(R.id.tv_cat_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            delete = view.findViewById(R.id.ll_delete);
            webView = (WebView) view.findViewById(R.id.wv_que);
            // The WebView gets its own touch listener, so a tap on the question text also opens
            // the question.
            webView.setOnTouchListener(this);
            view.setOnClickListener(this);
            delete.setOnClickListener(this);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onClick(View v) {
            // Only the delete control deletes; a click anywhere else on the row opens the
            // question.
            if (v.getId() == R.id.ll_delete)
                deleteQuestion();
            else
                openQuestion();
        }

        /**
         * Deletes through TaskBookmarkUpdate with the question's mock id, section id and section
         * name. The list changes only in onSuccess, so on error the row stays.
         */
        private void deleteQuestion() {
            PaidQuestion paidQuestion = paidQuestions.get(this.position);
            new TaskBookmarkUpdate(dbHelper, paidQuestion, paidQuestion.getMockId(), paidQuestion.getSecId(), paidQuestion.getSecName(), new PaidResponse.Callback<Boolean>() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Removes by the position stored at bind time, then notifyItemRangeChanged
                    // rebinds the rows after it so their stored positions shift down. For example,
                    // deleting position 1 of 5 leaves 4 items and rebinds from position 1 with a
                    // count of 4.
                    paidQuestions.remove(ViewHolder.this.position);
                    notifyItemRemoved(ViewHolder.this.position);
                    notifyItemRangeChanged(ViewHolder.this.position, paidQuestions.size());
                }
            }).execute();
        }

        private void openQuestion() {
            // The list is handed over through the singleton, and only the index goes into the
            // intent, as the extra named position.
            SingletonPaidQuestionList.getInstance().setPaidQuestions(paidQuestions);
            Intent intent = new Intent(context, BookmarkViewActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Opens only when the finger lifts. Returning false leaves the event unconsumed, so
            // the WebView still handles it as usual.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openQuestion();
            }
            return false;
        }
    }
}
