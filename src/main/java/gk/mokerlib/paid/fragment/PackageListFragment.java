/*
 * Shows the packages of one Child category in a two-column grid. onCreateView looks up the no-data
 * view, then reads the "data" Child and the "image" path from the arguments.
 * getPackageListsWithAds copies packageLists into children once. It returns that same list both to
 * the adapter and, in onStart, to PaidHomeFragment.computePackageData.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PackageListFragment extends Fragment {

    private View view;
    private List<Package> packageLists;
    private Activity activity;
    private View llNoData;
    private String imagePath;
    private PackageAdapter adapter;
    /**
     * Filled once and then reused; once it holds an element, later changes to packageLists are not
     * copied into it.
     */
    List<Package> children = new ArrayList<>();

    public PackageListFragment() {
    }

    private void getDataFromIntent() {

        Bundle extras = getArguments();
        if (extras == null)
            return;

        // When "data" is absent, neither the grid nor the no-data view is shown by this method.
        if (extras.getSerializable("data") != null) {
            Child child = (Child) extras.getSerializable("data");
            if (child != null) {
                packageLists = child.getPackages();
                imagePath = extras.getString("image");
                showData();
            } else {
                showNoData();
            }
        }

    }


    private List<Package> getPackageListsWithAds(){

        // The copy runs only while children is empty; for example, 5 packages are copied on the
        // first call, and later calls return the same 5 without copying again. With a null
        // packageLists the empty list is returned.
        if (children.size() < 1 && packageLists != null) {
            int count = packageLists.size();
            for (int i = 0; i < count; i++) {
                children.add(packageLists.get(i));
            }
        }
        return children;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();

        // initViews must run first because showData and showNoData both use llNoData.
        initViews();
        getDataFromIntent();

        return view;
    }


    private void initViews() {

        llNoData = view.findViewById(R.id.ll_no_data);
    }


    private void showData() {

        BaseUtil.showNoData(llNoData, View.GONE);

        RecyclerView itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);

        // The first argument, 2, matches the grid's span count of 2.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 16, true);
        itemsRecyclerView.addItemDecoration(decoration);

        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        itemsRecyclerView.setLayoutManager(manager);

        adapter = new PackageAdapter(activity,
                getPackageListsWithAds(), imagePath, false, R.layout.ads_native_package);
        itemsRecyclerView.setAdapter(adapter);
    }


    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getPackageListsWithAds never returns null, so the data is passed on only when at least
        // one package exists and a PaidHomeFragment instance is present.
        if (getPackageListsWithAds() != null && getPackageListsWithAds().size() > 0 && PaidHomeFragment.getInstance() != null)
            PaidHomeFragment.getInstance().computePackageData(getPackageListsWithAds());

        // adapter stays null when showData never ran; otherwise the grid is redrawn each time the
        // fragment starts.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
