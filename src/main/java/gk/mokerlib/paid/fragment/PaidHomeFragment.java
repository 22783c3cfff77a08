/*
 * Shows the paid home screen as one tab per server section, and flags packages that have new
 * tests. Data is fetched only once the SDK config is loaded, either right away in onResume or
 * after the config-loaded broadcast arrives. The JSON response is parsed into a PaidHomeBean,
 * which fills a ViewPager with one PaidHomeListFragment per section. apiStatus blocks overlapping
 * requests, and isFragLoaded stops new requests once data is shown. A static instance lets the
 * list fragments ask this fragment to flag packages whose latest test is inside a time window
 * stored in shared prefs and newer than the user's last click on that package, which is also
 * stored in prefs as JSON.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.PaidHomeBean;
import gk.mokerlib.paid.model.SectionData;
import com.landelio.util.APIStatus;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidHomeFragment extends BaseFragment {

    private View view;
    public Activity activity;
    private ViewPagerAdapter adapter;
    private PaidHomeBean paidHomeBean;
    private boolean isAdapterAttached;
    private View llNoData;
    /**
     * Set to the fragment whose view was created last and never cleared here, so getInstance()
     * returns null until some view has been created.
     */
    private static PaidHomeFragment instance;
    /**
     * Set in loadData once a response is applied; while true, onResume and onRefreshFragment skip
     * fetching and onCreateView rebuilds tabs from the held paidHomeBean.
     */
    private boolean isFragLoaded = false;
    /**
     * NOT_STARTED means a request may begin; fetchData sets RUNNING and the callback resets it, so
     * a call made during a request returns early.
     */
    private APIStatus apiStatus = APIStatus.NOT_STARTED;
    /**
     * Lazy cache mapping package id to the user's last click time in millis, loaded from prefs on
     * first use.
     */
    private HashMap<Integer, Long> mapPackageLocalClickTime = null;
    /**
     * Window in millis during which a package's latest test counts as new; 0 means it has not been
     * loaded from prefs yet.
     */
    private long TEST_TIME_TO_REMAINS_NEW = 0;

    public static PaidHomeFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_home, container, false);
        activity = getActivity();
        instance = this;
        // When the view is recreated after data has loaded, the tabs are rebuilt from paidHomeBean
        // without a new request; isAdapterAttached is reset because the new ViewPager has no
        // adapter.
        if (isFragLoaded) {
            llNoData = view.findViewById(R.id.ll_no_data);
            isAdapterAttached = false;
            loadData();
        }

        return view;
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        // listen for the config loaded broadcast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare its export state; the action is the app
            // package name followed by "_config_loaded".
            activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"), Context.RECEIVER_NOT_EXPORTED);
        }else {
            activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
        }
    }

    // receiver for the config loaded broadcast
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            init();
        }
    };

    /**
     * Fetches only when the config is already loaded; otherwise it waits for the broadcast, and it
     * shows the login-required text when the SDK or its config manager is missing.
     */
    private void init() {
        if (activity == null || !isAdded())
            return;
        if (MockerPaidSdk.getInstance(activity) != null && MockerPaidSdk.getInstance(activity).getConfigManager() != null) {
            if (MockerPaidSdk.getInstance(activity).getConfigManager().isConfigLoaded()) {
                fetchData();
            }
        } else {
            showNoData(getString(R.string.login_required_message));
        }
    }

    public void fetchData() {
        // llNoData must be set, by initViews or onCreateView, before a request can start, because
        // progress and error states are drawn into it.
        if (activity == null || MockerPaidSdk.getInstance() == null || apiStatus != APIStatus.NOT_STARTED || llNoData == null)
            return;
        apiStatus = APIStatus.RUNNING;
        showProgress();

        //append key value with the associated parameters
        Map<String, String> params = new HashMap<>(1);
        params.put("application_id", activity.getPackageName());
        String endPoint = "get-home-page-data";
        params.put("parent_id", MockerPaidSdk.getInstance().getParentId() + "");
        // user_id is sent empty when the login details are not valid.
        params.put("user_id", MockerPaidSdk.isValidLoginDetails() ? LoginSdk.getInstance().getUserId() : "");

        // In CATEGORY home-page mode with a non-empty ids string, the request goes to the by-ids
        // endpoint with an extra "ids" param; otherwise the plain home-page endpoint is used.
        if (MockerPaidSdk.getInstance() != null && MockerPaidSdk.getInstance().getAdvanceMCQProperty() != null &&
                MockerPaidSdk.getInstance().getAdvanceMCQProperty().getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY
                && !TextUtils.isEmpty(MockerPaidSdk.getInstance().getAdvanceMCQProperty().getExamIds())) {
            params.put("ids", MockerPaidSdk.getInstance().getAdvanceMCQProperty().getExamIds());
            endPoint = "get-home-page-data-by-ids";
        }

        //method to call the api
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", endPoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String res) {
                // Reset first so that a later fetchData can run after both success and failure.
                apiStatus = APIStatus.NOT_STARTED;
                hideProgress();
                //processing the data according to the response
                if (isSuccess && !SupportUtil.isEmptyOrNull(res)) {
                    try {
                        PaidHomeBean paidHomeBean = ConfigManager.getGson().fromJson(res, PaidHomeBean.class);
                        // A response with no sections is handled like a failure and shows "No
                        // Data", keeping any earlier paidHomeBean.
                        if (paidHomeBean != null && paidHomeBean.getSectionDataList() != null && paidHomeBean.getSectionDataList().size() > 0) {
                            PaidHomeFragment.this.paidHomeBean = paidHomeBean;
                            if (activity != null)
                                SharedPrefUtil.setInt(activity, "test_time_to_remains_new", PaidHomeFragment.this.paidHomeBean.getTestTimeToRemainsNew());
                            loadData();
                            if (activity instanceof PaidHomeActivity)
                                ((PaidHomeActivity) activity).setImagePath(PaidHomeFragment.this.paidHomeBean.getImagePath());
                        } else {
                            showNoData("No Data");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showNoData("No Data");
                    }
                } else {
                    // The failure text depends on connectivity at callback time.
                    showNoData(!SupportUtil.isConnected(activity) ? "No Internet Connection" : "No Data");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                // The retry prompt appears only when nothing has loaded yet, so tabs already on
                // screen are not replaced.
                if (paidHomeBean == null)
                    BaseUtil.showNoDataRetry(llNoData, retry);
            }
        });
    }

    private void showProgress() {
        BaseUtil.showNoDataProgress(llNoData);
    }

    /**
     * Hides the progress bar and text inside llNoData but leaves the container's own visibility
     * unchanged.
     */
    private void hideProgress() {
        if (llNoData.findViewById(R.id.player_progressbar) != null)
            llNoData.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        if (llNoData.findViewById(R.id.tv_no_data) != null)
            llNoData.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
    }

    private void showNoData(String noData) {
        BaseUtil.showNoData(llNoData, noData, View.VISIBLE);
    }

    private void loadData() {
        // Set even when the fragment is not added, so the tabs are built later in onCreateView
        // from the stored bean.
        isFragLoaded = true;
        if (isAdded() && llNoData != null) {
            llNoData.setVisibility(View.GONE);
            setupViewPager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until data loads, each resume registers for the config broadcast and tries an immediate
        // fetch, which covers a config that is loaded before or after this point.
        if (!isFragLoaded) {
            initViews();
            init();
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isFragLoaded) {
            init();
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager creates tabs from the adapter titles; each tab then gets a custom
        // layout whose title is set from the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && adapter != null) {
                tab.setCustomView(R.layout.paid_layout_tab_packages);
                if (tab.getCustomView() != null) {
                    TextView txtTitle = tab.getCustomView().findViewById(R.id.tv_title);
                    txtTitle.setText(adapter.getPageTitle(i));
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        if (isDetached()) {
            return;
        }
        // The first call creates an adapter sized to the section count and attaches it; later
        // calls on the same ViewPager resize the adapter, add fragments again and notify it.
        if (!isAdapterAttached) {
            adapter = new ViewPagerAdapter(getChildFragmentManager(), paidHomeBean.getSectionDataList().size());
        } else {
            adapter.refreshDataSet(paidHomeBean.getSectionDataList().size());
        }
        for (SectionData sectionData : paidHomeBean.getSectionDataList()) {
            Fragment fm = new PaidHomeListFragment();

            Bundle bundle = new Bundle();
            // Each section carries the bean's shared slider list so that its tab's list can show
            // the sliders.
            sectionData.setSlidersBeanList(paidHomeBean.getSlidersBeanList());
            bundle.putSerializable("data", sectionData);
            bundle.putSerializable("image", paidHomeBean.getImagePath());
            fm.setArguments(bundle);
            adapter.addFrag(fm, sectionData.getTitle());
        }
        if (!isAdapterAttached) {
            viewPager.setAdapter(adapter);
            isAdapterAttached = true;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks sections, then children, then packages, and sets each package's new-test flag.
     */
    private void computePackageData() {
        if (paidHomeBean.getSectionDataList() != null && paidHomeBean.getSectionDataList().size() > 0) {
            for (SectionData sectionData : paidHomeBean.getSectionDataList()) {
                computeChildData(sectionData.getChildren());
            }
        }
    }

    public void computeChildData(List<Child> childList) {
        if (childList != null && childList.size() > 0) {
            for (Child child : childList) {
                computePackageData(child.getPackages());
            }
        }
    }

    public void computePackageData(List<Package> packageList) {
        if (packageList != null && packageList.size() > 0) {
            for (Package pack : packageList) {
                pack.setNewTest(isNewTestAvail(pack));
            }
        }
    }

    /**
     * check pack is having the new test or not
     */
    public boolean isNewTestAvail(Package pack) {
        Logger.e("Package New Testing");
        Logger.e("Title ID : ", pack.getTitle() + " : " + pack.getId());
        long packageLatestTestTime = pack.getLatestTestTimeMillis();
        Logger.e("packageLatestTestTime : " + pack.getLatestTestTime());
        Logger.e("packageLatestTestTime : " + packageLatestTestTime);
        // Packages with no latest test time (below 1 ms) are never new.
        if (packageLatestTestTime < 1)
            return false;
        long currentMilliSecond = System.currentTimeMillis();
        Logger.e("currentMilliSecond : " + currentMilliSecond);
        Logger.e("getTEST_TIME_TO_REMAINS_NEW : " + getTEST_TIME_TO_REMAINS_NEW());
        // Example: a prefs value of 24 gives a window of 86,400,000 ms. A test published 2 hours
        // ago is inside it, and the package is new if the user last clicked it before that publish
        // time or never did (0).
        if (currentMilliSecond - packageLatestTestTime < getTEST_TIME_TO_REMAINS_NEW()) {
            Logger.e("server package latest time : true");
            // now compare server time with the package user click time.
            if (getPackageLocalClickTime(pack.getId()) < packageLatestTestTime) {
                return true;
            }
        }
        return false;
    }

    private long getTEST_TIME_TO_REMAINS_NEW() {
        // Prefs are read again while the value is below 1, so a window saved after the first call
        // is picked up. Example: 6 becomes 6*3600*1000 = 21,600,000 ms, and the long factors avoid
        // int overflow.
        if (TEST_TIME_TO_REMAINS_NEW < 1) {
            int testTime = SharedPrefUtil.getInt(activity, "test_time_to_remains_new");
            if (testTime > 0)
                TEST_TIME_TO_REMAINS_NEW = testTime * 3600L * 1000L;
        }
        return TEST_TIME_TO_REMAINS_NEW;
    }

    private HashMap<Integer, Long> getMapPackageLocalClickTime() {
        if (mapPackageLocalClickTime == null) {
            String mapPackageUserClickTime = SharedPrefUtil.getString(activity, "user_package_click_time");
            if (!TextUtils.isEmpty(mapPackageUserClickTime)) {
                Type type = new TypeToken<HashMap<Integer, Long>>() {
                }.getType();
                // The TypeToken makes Gson turn the string JSON object keys back into Integer
                // package ids.
                mapPackageLocalClickTime = (HashMap<Integer, Long>) ConfigManager.getGson().fromJson(mapPackageUserClickTime, type);
            } else {
                // With no saved string, an empty map is used so that later puts and lookups work.
                mapPackageLocalClickTime = new HashMap<Integer, Long>();
            }
        }
        return mapPackageLocalClickTime;
    }

    private long getPackageLocalClickTime(int packageId) {
        // A package that was never clicked returns 0, which is below any valid latest test time,
        // so it counts as new while inside the window.
        if (getMapPackageLocalClickTime() != null && getMapPackageLocalClickTime().get(packageId) != null) {
            return getMapPackageLocalClickTime().get(packageId);
        }
        return 0;
    }

    public void updateUserPackageClickTime(int packageId) {
        // Recording the current time makes isNewTestAvail false for this package until a newer
        // latest test time arrives; the whole map is then written back to prefs.
        getMapPackageLocalClickTime().put(packageId, System.currentTimeMillis());
        saveMapPackageLocalClickTime();
    }

    private void saveMapPackageLocalClickTime() {
        SharedPrefUtil.setString(activity, "user_package_click_time",
                ConfigManager.getGson().toJson(getMapPackageLocalClickTime()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped in try because initViews registers the receiver only while data is not loaded,
        // and unregistering a receiver that was never registered throws.
        try {
            activity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
