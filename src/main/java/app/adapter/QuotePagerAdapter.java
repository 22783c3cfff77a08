/*
 * Backs a ViewPager with one page per quote, rendering each quote's HTML text with share and copy
 * buttons and a tap-to-enlarge popup. instantiateItem builds and attaches each page and returns
 * the page view as its key. isViewFromObject matches that key by equality, and destroyItem removes
 * it. When the page for the last quote is created, the optional listener is asked to load more.
 * saveState and restoreState keep nothing.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.SupportUtil;

public class QuotePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<QuoteData> quotes;

    private LayoutInflater inflater;
    private OnLoadMoreListener listener;

    public QuotePagerAdapter(Context context, ArrayList<QuoteData> data, OnLoadMoreListener listener) {
        this.context = context;
        this.quotes = data;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * view must be a page root holding layout_answer, which serves as the anchor window token; the
     * popup is focusable, and any touch on its content dismisses it.
     */
    public void showQuotePopup(View view, String s) {
        LinearLayout layout = view.findViewById(R.id.layout_answer);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_quote, null);
        TextView textQuote = customView.findViewById(R.id.text_quote);
        textQuote.setText(Html.fromHtml(s));
        PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int w = 0;
        popupWindow.showAtLocation(layout, Gravity.CENTER, w, 0);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View)view);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without attaching, because addView below attaches it explicitly.
        View v = inflater.inflate(R.layout.fragment_one_quote, container, false);
        TextView textViewQuote = v.findViewById(R.id.txt_quote);
        LinearLayout shareButton = v.findViewById(R.id.btn_share);
        LinearLayout copyButton = v.findViewById(R.id.btn_copy);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler reads the list at tap time, so changes made to quotes after the
                // page was built affect what is shared, copied or shown.
                SupportUtil.share(Html.fromHtml(quotes.get(position).getText_data()).toString(), context);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.copyText(context, Html.fromHtml(quotes.get(position).getText_data()).toString());
            }
        });

        textViewQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuotePopup(v, quotes.get(position).getText_data()+"");
            }
        });
        textViewQuote.setText(Html.fromHtml(quotes.get(position).getText_data()));
        // The returned view itself is the page key, which isViewFromObject and destroyItem rely
        // on.
        container.addView(v, 0);
        //LOADMORE LISTENER
        if (listener ==null){
            return  v;
        }
        // Fires on creation of the last page, not on its display, so an offscreen neighbour being
        // built can trigger it; e.g. with 20 quotes, building page 19 calls it.
        if (position == quotes.size() - 1 ) {
            listener.onCustomLoadMore();
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
   public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        // Returning null with an empty restoreState means page positions are not restored after
        // recreation.
        return null;
    }

    public interface OnLoadMoreListener {
        void onCustomLoadMore();
    }
}
