/*
 * Shows bookmarked questions in a RecyclerView and hands the list to NativeAdsListAdapter along
 * with a native-ad card layout. Each row shows the date, an optional category name and the
 * question HTML in a WebView styled with colors resolved once in the constructor. Taps on the row
 * or the WebView go to onUpdateListItem, and taps on the delete control go to onDeleteClicked.
 * Each holder keeps the position of its last bind and checks it against the list size before
 * calling the listener.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.WebViewUtil;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;

public class MCQBookmarkListAdapter extends NativeAdsListAdapter {

    /**
     * The constructor gives this same list reference to the superclass, and bind and click code
     * index into it directly.
     */
    private ArrayList<MCQBaseMockTestBean> paidQuestions;
    private final Response.OnListClickListener<MCQBaseMockTestBean> listener;
    private final MCQDbHelper dbHelper;
    private Context context;
    private final String textColor;
    private final String bgColor;
    private final int resourceLayout;

    public MCQBookmarkListAdapter(ArrayList<MCQBaseMockTestBean> paidQuestions, final Activity context, final Response.OnListClickListener<MCQBaseMockTestBean> listener) {
        super(context, paidQuestions, R.layout.ads_native_unified_card, null);
        this.paidQuestions = paidQuestions;
        this.listener = listener;
        this.context = context;
        this.dbHelper = MCQSdk.getInstance().getDBObject(context);
        // Both colors are resolved once here and reused on every bind instead of being looked up
        // per row.
        this.textColor = MCQUtil.getColor(context, R.color.mcq_test_bookmark_text_color);
        this.bgColor = MCQUtil.getColor(context, MCQTemplate.get().getCardViewBookmarkColor());
        this.resourceLayout = MCQTemplate.get().getAdapterLayoutBookmark();
    }


    @Override
    protected void onAbstractBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            // The position is kept on the holder because the click and touch handlers need it
            // later and holders are reused.
            holder1.position = pos;
            holder1.tvDate.setText(paidQuestions.get(pos).getDate());
            if (!MCQUtil.isEmptyOrNull(paidQuestions.get(pos).getCatName())) {
                holder1.tvCatName.setText(paidQuestions.get(pos).getCatName());
                holder1.tvCatName.setVisibility(View.VISIBLE);
            } else {
                holder1.tvCatName.setVisibility(View.GONE);
            }
            // getQuestion returns "" for a position past the end of the list, so the WebView is
            // then loaded with empty content.
            setDataWebView(holder1.webView, getQuestion(pos));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(this.resourceLayout, parent, false);
        return new ViewHolder(itemView);
    }

    private String getQuestion(int pos) {
        // The size check gives "" rather than throwing when pos is out of range.
        if (paidQuestions.size() > pos) {
            return paidQuestions.get(pos).getOptionQuestion();
        } else
            return "";
    }


    public void setDataWebView(WebView webView, final String content) {
        // A transparent WebView background lets the card color show through behind the content.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(webView, content, this.textColor, this.bgColor);
    }


    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private final View delete;
        int position;

        TextView tvCatName, tvDate;
        WebView webView;


        public ViewHolder(final View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tv_cat_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            delete = itemView.findViewById(R.id.ll_delete);
            webView = itemView.findViewById(R.id.wv_que);
            webView.setOnTouchListener(this);
            itemView.setOnClickListener(this);
            delete.setOnClickListener(this);
            // A hardware layer is used for the WebView's rendering.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onClick(View v) {
            // Rejects a stored position that no longer fits the list, for example after rows have
            // been deleted but before this holder is rebound.
            if (paidQuestions.size() > position && position >= 0) {
                if (v.getId() == R.id.ll_delete)
                    listener.onDeleteClicked(v, position, paidQuestions.get(position));
                else
                    listener.onUpdateListItem(v, position, paidQuestions.get(position));
            }
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent ev) {
            // The stored position is bounds-checked here as in onClick. Returning false leaves the event to
            // the WebView, so it can still scroll.
            if (ev.getAction() == MotionEvent.ACTION_UP && paidQuestions.size() > position && position >= 0)
                listener.onUpdateListItem(v, position, paidQuestions.get(position));
            return false;
        }
    }


}
