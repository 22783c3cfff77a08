/*
 * Loads the signed-in user's mock tests for one or more parent ids from the server and lists them.
 * Tapping an item opens the result screen and then a full-screen ad activity. The shared list
 * field drives the no-data view: progress and no-data are shown only while nothing has been
 * loaded, so a failed reload leaves earlier results visible. A fetch runs on every onResume, on
 * onRefreshFragment while the list is empty, and 3 seconds after the connectivity listener fires
 * with isOnlyFromNT false and noInternet true.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.util.Logger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.login.LoginSdk;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.adapter.MyMockTestAdapter;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.ServerMockTestList;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMockTestFragment extends BaseFragment implements MyMockTestAdapter.OnCustomClick {
    private Activity activity;
    private RecyclerView recyclerView;
    private List<ServerMockTestList> lists, listWithAds;
    private View llNoData, view;
    private String parentIds;

    public MyMockTestFragment() {
        // Required empty
    }

    /**
     * Without valid login details, no request is made and the no-data state is shown. Parent ids
     * come from the "parent_ids" argument, or from the SDK's single parent id when that argument
     * is empty.
     */
    private void fetchData() {
        showProgressBar();
        if (MockerPaidSdk.isValidLoginDetails()) {
            String ids = TextUtils.isEmpty(parentIds) ? MockerPaidSdk.getInstance().getParentId() + "" : parentIds;
            Map<String, String> map = new HashMap<>(3);
            map.put("user_id", LoginSdk.getInstance().getUserId());
            map.put("application_id", activity.getPackageName());
            map.put("parent_ids", ids + "");
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-my-mocktest-by-multiple-parent-ids", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String json) {
                    if (success && !SupportUtil.isEmptyOrNull(json)) {
                        try {
                            List<ServerMockTestList> tempLists = ConfigManager.getGson().fromJson(json, new TypeToken<List<ServerMockTestList>>() {
                            }.getType());
                            // Only a non-empty parsed list replaces the current one. If a reload
                            // returns "[]" after five items were loaded, showNoData keeps those
                            // five on screen.
                            if (tempLists != null && tempLists.size() > 0) {
                                lists = tempLists;
                                showData();
                            } else {
                                showNoData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                    } else {
                        showNoData();
                        Logger.e("showNoData");
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                    // The retry prompt appears only when nothing has been loaded yet, so a failed
                    // refresh does not hide existing results.
                    if (lists == null || lists.size() <= 0) {
                        BaseUtil.showNoDataRetry(llNoData, retry);
                    }
                }
            });
        } else {
            showNoData();
        }
    }

    /**
     * Copies lists one to one into a fresh listWithAds, so adapter positions match indices in both
     * lists. handleResult reads listWithAds.
     */
    private List<ServerMockTestList> getChildWithAds() {
        listWithAds = new ArrayList<>();
        int sizeLists = lists.size();
        for (int i = 0; i < sizeLists; i++) {
            listWithAds.add(lists.get(i));
        }
        return listWithAds;
    }

    private void handleResult(int option) {
        // Positions at or beyond the list size are ignored.
        if (option < listWithAds.size()) {
            Intent intent = new Intent(activity, PaidResultActivity.class);
            PaidResult result = new PaidResult();
            result.setMockId(listWithAds.get(option).getId());
            result.setPackageId(listWithAds.get(option).getPackageId());
            result.setPackageTitle(listWithAds.get(option).getPackageTitle());
            intent.putExtra("data", result);
            // The result screen gets the mock id, package id and package title in a PaidResult,
            // plus the "type" flag set to true.
            intent.putExtra("type", true);
            activity.startActivity(intent);
            // Started after the result activity, so the ad opens on top of it.
            activity.startActivity(new Intent(activity, ShowFullAdActivity.class));
        }
    }

    private void init() {
        initViews();
        fetchData();
    }

    private void initConnectivityListener() {
        if (activity != null) {
            // Registered under this instance's hash code, which gives each fragment instance its
            // own listener entry in the SDK.
            MockerPaidSdk.getInstance(activity).setConnectivityListener(this.hashCode(), new ConnectivityListener() {
                @Override
                public void onNetworkStateChanged(boolean isOnlyFromNT, boolean noInternet) {
                    if (!isOnlyFromNT && noInternet) {
                        showProgressBar();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchData();
                            }
                        }, 3000L);
                    }
                }
            });
        }
    }

    private void initDataFromArgs() {
        if (getArguments() != null) {
            parentIds = getArguments().getString("parent_ids");
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        // Each successful load installs a new layout manager and a new adapter built from a fresh
        // copy of lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MyMockTestAdapter(activity, getChildWithAds(), this));
    }

    private void showNoData() {
        // Hides the no-data view when results already exist, and shows it only when there are
        // none.
        if (lists != null && lists.size() > 0) {
            BaseUtil.showNoData(llNoData, View.GONE);
        } else {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    private void showProgressBar() {
        if (lists == null || lists.size() <= 0) {
            BaseUtil.showNoDataProgress(llNoData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();
        initDataFromArgs();
        initViews();
        initConnectivityListener();
        return view;
    }

    /**
     * Only the item position is used. The option argument is ignored.
     */
    @Override
    public void onCustomClick(int position, int option) {
        handleResult(position);
    }

    @Override
    public void onRefreshFragment() {
        // Fetches only while nothing is loaded. onResume, by contrast, fetches every time.
        if (lists == null || lists.size() == 0)
            fetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume. Because progress shows only while the list is empty, existing
        // results stay on screen during the reload.
        fetchData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
