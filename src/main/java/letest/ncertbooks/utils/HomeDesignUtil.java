/*
 * Drives a home screen's toolbar and bottom tab markers inside an activity's existing layout. The
 * constructor finds views by id from the window's decor view, fills the marker container with one
 * view per tab, and makes this object the click listener for the rate, share and search icons.
 * Callers then use setSelection to switch between the title bar and the search bar and to show
 * only the chosen tab's marker. The isSearchBoxOpen flag carries the search box's open or closed
 * state from one click to the next.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import letest.ncertbooks.R;

public class HomeDesignUtil implements View.OnClickListener {

    private final Context context;
    /**
     * One marker per tab, indexed by tab position. Entries stay null if the container is missing
     * or filling it throws.
     */
    private View[] graphic;
    private View ivDrawer, commonView, searchView;
    private ImageView ivSearch;
    private SearchView etSearch;
    private TextView tvTitle;
    /**
     * Picks dash markers when true and tick images when false. Only the two-argument constructor
     * sets it, so the one-argument constructor always uses ticks and four tabs.
     */
    private boolean isNCERTDesign = false;
    private boolean isSearchBoxOpen = false;

    public HomeDesignUtil(Activity context) {
        this.context = context;
        initUi(context, 4);
    }

    public HomeDesignUtil(Activity context, int maxTabs) {
        this.context = context;
        this.isNCERTDesign = SupportUtil.isAppNCERTEnglish(context);
        initUi(context, maxTabs);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest instead of truncating. For example, 33 dp
     * at density 1.5 gives 49.5 + 0.5 = 50 px.
     */
    private int dip2Px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each dash takes an equal weighted share of the row's width, with 33 dp side margins. It
     * starts invisible until updateSelection shows it.
     */
    private View getBottomBarDashView() {
        View dashView = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(dip2Px(33), 0, dip2Px(33), 0);
        dashView.setLayoutParams(layoutParams);
        dashView.setVisibility(View.INVISIBLE);
        dashView.setBackgroundColor(ContextCompat.getColor(context, R.color.navbtn_color_sel));
        return dashView;
    }

    private View getBottomBarDesign() {
        return isNCERTDesign ? getBottomBarDashView() : getBottomBarView();
    }

    /**
     * Tick marker with an equal weighted width share, tinted with the normal nav color and hidden
     * until selected.
     */
    private ImageView getBottomBarView() {
        ImageView ivTicker = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ivTicker.setLayoutParams(layoutParams);
        ivTicker.setVisibility(View.INVISIBLE);
        ivTicker.setColorFilter(ContextCompat.getColor(context, R.color.navbtn_color_norm));
        ivTicker.setImageResource(R.drawable.ic_tick_green_big);
        return ivTicker;
    }

    /**
     * Clearing the container first means it holds only the maxTabs markers built here. If an add
     * throws, later slots stay null, and updateSelection skips null slots.
     */
    private void initUi(Activity context, int maxTabs) {
        View rootView = context.getWindow().getDecorView().getRootView();
        graphic = new View[maxTabs];
        ViewGroup llDedWrapper = rootView.findViewById(R.id.llDedWrapper);
        if (llDedWrapper != null) {
            try {
                llDedWrapper.removeAllViews();
                for (int i = 0; i < graphic.length; i++) {
                    graphic[i] = getBottomBarDesign();
                    llDedWrapper.addView(graphic[i]);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        ivDrawer = rootView.findViewById(R.id.ivDrawer);
        commonView = rootView.findViewById(R.id.commonView);
        searchView = rootView.findViewById(R.id.searchView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        etSearch = rootView.findViewById(R.id.etSearch);
        ivSearch = rootView.findViewById(R.id.ivSearch);
        // Each lookup may return null because the current layout may lack that view, so listeners
        // are attached only to views that exist.
        if (rootView.findViewById(R.id.ivThumb) != null) {
            rootView.findViewById(R.id.ivThumb).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.ivShare) != null) {
            rootView.findViewById(R.id.ivShare).setOnClickListener(this);
        }
        if (ivSearch != null) {
            ivSearch.setOnClickListener(this);
        }
    }

    private void resetViews() {
        if (etSearch != null) {
            etSearch.setQuery("", false);
            etSearch.setVisibility(View.GONE);
        }
        if (ivSearch != null) {
            ivSearch.setImageResource(R.drawable.ic_search);
        }
        isSearchBoxOpen = false;
    }

    /**
     * resetViews runs for every position, so any tab change clears the query, hides the search
     * field and marks the box closed.
     */
    private void updateActionBar(int position) {
        // position 1 shows the search bar instead of the common bar
        if (position == 1) {
            if (commonView != null) {
                commonView.setVisibility(View.GONE);
            }
            if (searchView != null) {
                searchView.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
            if (commonView != null) {
                commonView.setVisibility(View.VISIBLE);
            }
        }
        resetViews();
    }

    public SearchView getEtSearch() {
        return etSearch;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivThumb) {
            SupportUtil.rateUs(context);
        } else if (v.getId() == R.id.ivShare) {
            SupportUtil.share("", context);
        } else if (v.getId() == R.id.ivSearch) {
            if (etSearch != null) {
                // If the box is open and holds text, a click only clears the query (with submit
                // set) and leaves the box open. Only a click with an empty query toggles the box.
                if (isSearchBoxOpen && etSearch.getQuery().length() > 0) {
                    etSearch.setQuery("", true);
                } else {
                    isSearchBoxOpen = !isSearchBoxOpen;
                    if (isSearchBoxOpen) {
                        AnimationUtil.slideLeftToRight(etSearch);
                        if (ivSearch != null) {
                            ivSearch.setImageResource(R.drawable.ic_back);
                        }
                        // Focus is requested after a 500 ms delay, while the keyboard is toggled
                        // at once.
                        etSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etSearch.requestFocus();
                            }
                        }, 500);
                        KeyboardUtils.toggleKeyboardVisibility(context);
                    } else {
                        AnimationUtil.slideRightToLeft(etSearch);
                        if (ivSearch != null) {
                            ivSearch.setImageResource(R.drawable.ic_search);
                        }
                        KeyboardUtils.forceCloseKeyboard(etSearch);
                    }
                }
            }
        }
    }

    public void setDrawerClickListener(View.OnClickListener drawerClickListener) {
        if (ivDrawer != null) {
            ivDrawer.setOnClickListener(drawerClickListener);
        }
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {
        if (etSearch != null) {
            etSearch.setOnQueryTextListener(onQueryTextListener);
        }
    }

    /**
     * The bar switch runs before the marker update. For example, setSelection(1) hides commonView,
     * shows searchView, resets the search box, then shows only marker 1.
     */
    public void setSelection(int position) {
        updateActionBar(position);
        updateSelection(position);
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * A position outside 0 to graphic.length − 1 matches no index, so every marker is hidden.
     */
    public void updateSelection(int position) {
        for (int i = 0; i < graphic.length; i++) {
            View tag = graphic[i];
            if (tag != null) {
                tag.setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
