/*
 * Lists the app's subscription plans and opens a plan's description when it is tapped. Loading
 * starts in onCreateView only when the "type" argument is true; otherwise it waits for
 * onRefreshFragment. fetchData requests the plans by the app's package name and parses a JSON
 * array into SubscriptionOffersBean objects. It then either binds them to a RecyclerView, keeping
 * them in list, or shows the no-data view. Taps go through Login.handleLogin, whose callback leads
 * to handleClick.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.adapter.ViewOffersAdapter;
import gk.mokerlib.paid.model.SubscriptionOffersBean;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A simple {@link Fragment} subclass.
 */
public class OffersFragment extends BaseFragment implements ViewOffersAdapter.OnCustomClick {

    private View view;
    private Activity activity;
    private View llNoData;
    /**
     * Set only in onRefreshFragment; the direct-call path in getDataFromIntent leaves it false.
     */
    private boolean isLoaded = false;


    public OffersFragment() {
    }

    private void getDataFromIntent() {
        if (getArguments() != null) {
            // A missing "type" entry counts as false, so the fragment then waits for
            // onRefreshFragment to load.
            boolean isDirectCall = getArguments().getBoolean("type", false);
            if (isDirectCall)
                init();
        }
    }

    private void init() {
        // Before onCreateView has set the view, init does nothing, for example when
        // onRefreshFragment runs first.
        if (view != null) {
            initViews();
            fetchData();
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();

        getDataFromIntent();

        return view;
    }


    private void fetchData() {

        Map<String, String> headers = new HashMap<>(1);
        // The package name tells the server which app's plans to return.
        headers.put("application_id", activity.getPackageName());
        MockerPaidSdk.getInstance(activity).getConfigManager()
                .getData(0, "gk_paid", "get-subscription-plans", headers, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {


                        if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                            try {

                                // The anonymous TypeToken subclass keeps the generic type, so Gson
                                // builds SubscriptionOffersBean objects rather than generic maps.
                                Type type = new TypeToken<List<SubscriptionOffersBean>>() {
                                }.getType();

                                List<SubscriptionOffersBean> beans = ConfigManager.getGson().fromJson(result, type);


                                // A null or empty array shows the no-data view.
                                if (beans != null && beans.size() > 0) {
                                    displayOffers(beans);
                                } else {
                                    displayNoOffers();
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();

                                displayNoOffers();
                            }
                        } else {
                            displayNoOffers();
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable exception) {
                        // list is set only in showData, so the retry prompt appears only while no
                        // offers are shown.
                        if (list == null || list.size() <= 0)
                            BaseUtil.showNoDataRetry(llNoData, retry);
                    }
                });
    }

    private void displayOffers(List<SubscriptionOffersBean> beans) {
        showData(beans);
    }

    private void displayNoOffers() {
        showNoData();
    }

    /**
     * Holds the offers that are currently bound; handleClick looks up each tap by its adapter
     * position in this list.
     */
    List<SubscriptionOffersBean> list;

    private void showData(List<SubscriptionOffersBean> list) {

        BaseUtil.showNoData(llNoData, View.GONE);
        this.list = list;
        RecyclerView itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);

        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        ViewOffersAdapter adapter = new ViewOffersAdapter(list, this);
        itemsRecyclerView.setAdapter(adapter);
    }


    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    @Override
    public void onCustomClick(final int position, final boolean isDesc) {

        // The click runs only through this callable, so whether and when it runs depends on
        // Login.handleLogin.
        Login.handleLogin(activity, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dispatchClick(position, isDesc);
                return null;
            }
        });

    }

    private void dispatchClick(final int position, final boolean isDesc) {
        handleClick(position, isDesc);
    }

    private void handleClick(int position, boolean isDesc) {

        // Only description taps act here; a tap with isDesc false does nothing.
        if (isDesc) {

            // open desc
            if (list !=null && list.size() > position) {
                // for desc
                if (!SupportUtil.isEmptyOrNull(list.get(position).getDiscription())) {
                    // The size check ignores positions past the end; for example, position 3 in a
                    // 3-item list is dropped. A plan with an empty description opens nothing, and
                    // a valid tap passes the description and the plan id.
                    SupportUtil.openSubscriptionPlanDesc(activity, list.get(position).getDiscription(), list.get(position).getId());
                }
            }

        }
    }

    @Override
    public void onRefreshFragment() {
        // isLoaded stays false while the view is null, so loading is retried on a later refresh.
        if(!isLoaded){
            init();
            isLoaded = view != null;
        }
    }
}
