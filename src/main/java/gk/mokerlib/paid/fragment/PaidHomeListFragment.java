/*
 * Shows one section's children as a card list inside a home tab. The section and image path come
 * from the fragment arguments, and a SectionAdapter is built over a list copied once from the
 * section's children, using the section's sliders. On every start it asks the PaidHomeFragment
 * instance to set new-test flags on those children's packages, then refreshes the list. As an ads
 * callback, only the first native-ads-cached notice removes the listener and refreshes the list.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsPreferences;
import com.helper.widget.RecyclerViewCardMargin;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.SectionAdapter;
import gk.mokerlib.paid.model.SectionData;

import java.util.ArrayList;
import java.util.List;

public class PaidHomeListFragment extends Fragment implements AdsCallBack {


    private View view;
    private SectionAdapter adapter;
    private Activity activity;
    private RecyclerView recyclerView;
    private SectionData sectionData;
    private String imagePath;
    /**
     * Filled once from the section's children; the adapter holds this same list, so flags set on
     * it in onStart show in the list.
     */
    List<Child> childWithAds = new ArrayList<>();
    private boolean isNativeCallBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_home_list, container, false);
        activity = getActivity();
        initViews();
        initObjects();
        initNativeAds();
        return view;
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Without "data", sectionData stays null and initObjects leaves the RecyclerView with no
        // adapter.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            sectionData = (SectionData) getArguments().getSerializable("data");
            imagePath = getArguments().getString("image");
        }
    }

    private void initObjects() {
        if (sectionData == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewCardMargin(activity, 12, 4));
        //set data and list adapter
        adapter = new SectionAdapter(activity, getChildWithAds(), imagePath, sectionData.getSlidersBeanList());
        recyclerView.setAdapter(adapter);
    }

    private List<Child> getChildWithAds() {
        // Built only while empty, so repeated calls return the same list instance instead of
        // appending duplicates.
        if (childWithAds.size() < 1) {
            int size = sectionData.getChildren().size();
            for (int i = 0; i < size; i++) {
                childWithAds.add(sectionData.getChildren().get(i));
                if (i == 0 && activity != null && AdsPreferences.isAdsEnabled(activity)) {
                }
            }
        }
        return childWithAds;
    }

    private void initNativeAds() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // send package list for computation
        if (sectionData != null && getChildWithAds() != null && getChildWithAds().size() > 0 && PaidHomeFragment.getInstance() != null)
            PaidHomeFragment.getInstance().computeChildData(getChildWithAds());
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onNativeAdsCache() {
        // The flag limits the work to the first callback.
        if (!isNativeCallBack) {
            isNativeCallBack = true;
            // now remove listener
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName() + sectionData.getId());
            // Now notify the list
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mark the adapter as inactive
        if (adapter != null)
            adapter.setActive(false);
    }
}
