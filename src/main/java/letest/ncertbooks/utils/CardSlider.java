/*
 * Drives a horizontal banner carousel inside a RecyclerView row. A static setter stores slider
 * data as JSON in preferences, and updateSlider reads it back, sorts the items by rank and passes
 * them to a DynamicBannerAdapter. The holder owns sliderList, which the adapter received at
 * construction, so refilling that list and calling notifyDataSetChanged is how new data reaches
 * the screen. Clicking a banner opens an activity chosen from the item's type and action. If the
 * row has no tagged RecyclerView, init and updateSlider leave the view alone.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import app.adapter.DynamicBannerAdapter;
import letest.ncertbooks.utils.slider.CirclePagerIndicatorDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.SliderModel;

public class CardSlider extends RecyclerView.ViewHolder
{
    public static final String TAG_CARD_SLIDER = "CardSlider";
    public static final int ITEM_TYPE_SLIDER = 2;
    private final ArrayList<DynamicModel> sliderList = new ArrayList<>();
    private final RecyclerView recyclerView;
    private DynamicBannerAdapter adapter;
    private HorizontalCardScrollHolder autoSlider;

    public CardSlider(View parent)
    {
        super(parent);
        // Looks up the descendant tagged recycler_view; a row without one leaves this null, and
        // both init and updateSlider check for that before touching it.
        recyclerView = (RecyclerView) parent.findViewWithTag("recycler_view");
        init(parent.getContext());
    }

    private void init(Context context)
    {
        if (recyclerView == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));
        adapter = new DynamicBannerAdapter(sliderList, new Response.OnClickListener<DynamicModel>() {
            @Override
            public void onItemClicked(View view, DynamicModel model) {
                ClassesUtil.openActivity(context, model.getType(), model.getAction());
            }
        });
        recyclerView.setAdapter(adapter);

        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    /**
     * A null model writes an empty string under the same key, replacing any earlier slider JSON.
     */
    public static void setSliderJson(Context context, SliderModel sliderModel)
    {
        if (context == null || sliderModel == null) {
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, "");
            return;
        }

        String sSliderJson = GsonParser.toJsonAll(sliderModel, SliderModel.class);
        BasePrefUtil.setString(context, TAG_CARD_SLIDER, sSliderJson);
    }

    private void sortArrayList(List<DynamicModel> sliderModelsList)
    {
        // Sorts in place by ascending rank, changing the model's own list; ranks 3, 1, 2 become 1,
        // 2, 3.
        Collections.sort(sliderModelsList, (model1, model2) -> {
            return Integer.valueOf(model1.getRank()).compareTo(model2.getRank());
        });
    }

    public void updateSlider(Context context)
    {
        String sSliderJson = BasePrefUtil.getString(context, TAG_CARD_SLIDER);
        SliderModel sliderModel = GsonParser.fromJsonAll(sSliderJson, SliderModel.class);
        updateSlider(sliderModel);
    }

    public void updateSlider(SliderModel sliderModel)
    {
        if (recyclerView == null) {
            return;
        }

        // Hides the carousel for a null model, a null item list or an empty list.
        if (sliderModel == null || sliderModel.getItemData() == null || sliderModel.getItemData().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        {
            sortArrayList(sliderModel.getItemData());
            sliderList.clear();
            sliderList.addAll(sliderModel.getItemData());

            // Paging extras apply only with two or more banners; a single banner is shown static,
            // with no indicator dots, auto-scroll or snapping.
            if (sliderList.size() > 1) {
                recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(0));
                if (autoSlider != null) {
                    autoSlider.setAutoScroll(sliderModel.getRotationTime(), sliderList.size());
                }
                adapter.setWidth(recyclerView.getContext(), 100);
                // attach a snap helper only once
                if (recyclerView.getOnFlingListener() == null) {
                    new PagerSnapHelper().attachToRecyclerView(recyclerView);
                }
            }

            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
