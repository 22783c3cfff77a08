/*
 * Shows help questions as expandable rows, where only the row at selectedPos shows its answer in a
 * WebView, and only while isSelection is true. The adapter never changes that state itself: a row
 * click only reports its position through OnCustomClick. The caller sets the state with
 * setIsSelection and setSelectedPos, and the change appears when rows are bound again. Titles are
 * HTML from the question, passed through removePadding on the SDK's DB object and then converted
 * for the TextView.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class HelpQuestionAdapter extends RecyclerView.Adapter<HelpQuestionAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;
    private List<HelpQuestionBean> children;
    private boolean isSelection = false;
    private int selectedPos;

    public HelpQuestionAdapter(List<HelpQuestionBean> list, OnCustomClick onCustomClick) {
        children = list;
        this.onCustomClick = onCustomClick;
    }

    /**
     * Wraps the answer in a full HTML document whose CSS sets the body text to colorTxt and a
     * large font size.
     */
    private String htmlData(String str, String colorTxt) {
        str = "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">" +
                "body{color: "  + colorTxt +
                "; font-size:large; }" +
                "</style><head><body>" +
                str +
                "</body></html>";
        return str;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public boolean isSelection() {
        return isSelection;
    }

    /**
     * Turns on JavaScript and pinch zoom but hides the on-screen zoom buttons. The HTML is loaded
     * with a local base URL, so relative references in the answer resolve against it.
     */
    public void setDataWebView(WebView webView, String optionDetailText) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("http://localhost", htmlData(optionDetailText, "#030"), "text/html", "UTF-8", null);
    }

    public void setIsSelection(boolean selection) {
        isSelection = selection;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        HelpQuestionBean bean = children.get(position);
        // Binding is skipped when the bean or the SDK instance is null, so the holder keeps what
        // it showed before.
        if (bean != null && MockerPaidSdk.getInstance() != null) {
            holder.tvTitle.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance().getDBObject().removePadding(bean.getQuestion())));
            // Only the selected row loads its answer and shows the minus icon. For example, with
            // selectedPos 2, row 2 expands and every other row collapses to the plus icon.
            // Collapsed rows never load their WebView.
            if (isSelection && position == selectedPos) {
                setDataWebView(holder.webView, bean.getAnswer());
                holder.imageView.setImageResource(R.drawable.minus);
                holder.vBottom.setVisibility(View.VISIBLE);
            } else {
                holder.vBottom.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.plus);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_help_question, parent, false);
        return new ViewHolder(view);
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView imageView;
        TextView tvTitle;
        WebView webView;
        View vBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_add);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            webView = (WebView) itemView.findViewById(R.id.wv_ans);
            vBottom = itemView.findViewById(R.id.ll_bottom);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the bound position only; expanding or collapsing is left to the listener.
            onCustomClick.onCustomClick(position);
        }
    }
}
