/*
 * Fills a horizontal, auto-scrolling banner carousel held in the RecyclerView tagged
 * "recycler_view" inside the item view. The constructor wires the layout manager, margin
 * decoration, DynamicBannerAdapter and HorizontalCardScrollHolder once, and updateSlider later
 * refills the adapter's backing list. Slider data is stored as SliderModel JSON by setSliderJson
 * under TAG_CARD_SLIDER and read back by updateSlider(Context), so that overload shows something
 * only after the static setter has stored a model. Without the tagged view, init and updateSlider
 * return without touching any view.
 */
package letest.ncertbooks.utils.slider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.SliderModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.HorizontalCardScrollHolder;
import letest.ncertbooks.utils.ItemDecorationHorizontalCardMargin;
import app.adapter.DynamicBannerAdapter;

public class CardSlider extends RecyclerView.ViewHolder {

    public static final String TAG_CARD_SLIDER = "CardSlider";
    public static final int ITEM_TYPE_SLIDER = 2;
    private final RecyclerView recyclerView;
    private HorizontalCardScrollHolder autoSlider;
    private DynamicBannerAdapter adapter;
    /**
     * Backing list given to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps the same instance.
     */
    private final ArrayList<DynamicModel> sliderList = new ArrayList<>();

    public CardSlider(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewWithTag("recycler_view");
        init(itemView.getContext());
    }

    private void init(Context context) {
        if (recyclerView == null)
            return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));
        // A tap opens a screen chosen by ClassesUtil from the tapped item's type and action.
        adapter = new DynamicBannerAdapter(sliderList, new Response.OnClickListener<DynamicModel>() {
            @Override
            public void onItemClicked(View view, DynamicModel itemData) {
                ClassesUtil.openActivity(context, itemData.getType(), itemData.getAction());
            }
        });
        recyclerView.setAdapter(adapter);
        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    /**
     * If either argument is null, an empty string is stored under the tag instead of JSON.
     */
    public static void setSliderJson(Context context, SliderModel sliderModel) {
        if (context != null && sliderModel != null) {
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, GsonParser.toJsonAll(sliderModel, SliderModel.class));
        } else {
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, "");
        }
    }

    /**
     * Sorts in place by ascending rank; e.g. ranks 3, 1, 2 become 1, 2, 3, and Collections.sort
     * keeps equal ranks in their original order.
     */
    private void sortArrayList(List<DynamicModel> dataList) {
        Collections.sort(dataList, (obj1, obj2) -> Integer.valueOf(obj1.getRank()).compareTo(obj2.getRank()));
    }

    public void updateSlider(Context context) {
        updateSlider(GsonParser.fromJsonAll(BasePrefUtil.getString(context, TAG_CARD_SLIDER), SliderModel.class));
    }

    public void updateSlider(SliderModel sliderModel) {
        if(recyclerView==null){
            return;
        }
        // A null model, null item list or empty list hides the carousel.
        if (sliderModel!=null && sliderModel.getItemData()!=null && sliderModel.getItemData().size() > 0) {
            sortArrayList(sliderModel.getItemData());
            sliderList.clear();
            sliderList.addAll(sliderModel.getItemData());
            // Paging dots, auto-scroll with the model's rotation time, the width setting and
            // snapping apply only with two or more banners. PagerSnapHelper.attachToRecyclerView
            // throws IllegalStateException if another fling listener is already set, which the
            // check below avoids on repeated updates.
            if (sliderList.size() > 1) {
                recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(View.LAYOUT_DIRECTION_LTR));
                if (autoSlider != null)
                    autoSlider.setAutoScroll(sliderModel.getRotationTime(), sliderList.size());
                adapter.setWidth(recyclerView.getContext(), 100);
                // attach a snap helper only if none is installed yet
                if (recyclerView.getOnFlingListener() == null)
                    new PagerSnapHelper().attachToRecyclerView(recyclerView);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
