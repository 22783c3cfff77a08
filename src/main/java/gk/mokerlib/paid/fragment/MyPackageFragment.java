/*
 * Shows the signed-in user's purchased packages in a list, or a no-data view when there are none.
 * onCreateView inflates the layout, looks up the no-data view and starts one network fetch. The
 * callback parses the JSON into a PackageList, stores it only when it holds at least one package,
 * and then either binds it to a vertical RecyclerView or shows the no-data view. The stored list
 * also decides whether a retry prompt appears when the request fails.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.model.PackageList;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class MyPackageFragment extends Fragment {

    private View view;
    /**
     * Stays null until a fetch succeeds with at least one package; onRetry checks it to decide
     * whether anything is already on screen.
     */
    private PackageList packageList;
    private Activity activity;
    private View llNoData;

    public MyPackageFragment() {
    }

    private void initViews() {

        llNoData = view.findViewById(R.id.ll_no_data);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();

        // initViews must run before fetchData because every display path and onRetry use llNoData.
        initViews();

        fetchData();

        return view;
    }


    private void fetchData() {

        // Without valid login details no request is sent, and this class shows neither the list
        // nor the no-data view.
        if (!MockerPaidSdk.isValidLoginDetails())
            return;

        Map<String, String> headers = new HashMap<>(1);
        // The user id goes in a header so the server can return the packages of this user.
        headers.put("user_id", LoginSdk.getInstance().getUserId());
        MockerPaidSdk.getInstance(activity).getConfigManager()
                .getData(0, "gk_paid", "get-my-packages", headers, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {


                        if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                PackageList packageList = ConfigManager.getGson().fromJson(result, PackageList.class);

                                // A null object, a null package list and an empty list all count
                                // as no packages; for example, a response with an empty packages
                                // array shows the no-data view.
                                if (packageList != null && packageList.getPackages() != null && packageList.getPackages().size() > 0) {
                                    MyPackageFragment.this.packageList = packageList;
                                    displayPackages();
                                } else {
                                    displayNoPackages();
                                }
                            } catch (JsonSyntaxException ex) {
                                // Malformed JSON is logged and then handled like an empty result
                                // instead of being thrown.
                                ex.printStackTrace();

                                displayNoPackages();
                            }
                        } else {
                            displayNoPackages();
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable exception) {
                        // The retry prompt appears only when no packages are stored, so a list
                        // from an earlier success stays in place.
                        if (packageList == null || packageList.getPackages() == null || packageList.getPackages().size() <= 0)
                            BaseUtil.showNoDataRetry(llNoData, retry);
                    }
                });
    }

    private void displayPackages() {
        showData();
    }

    private void displayNoPackages() {
        showNoData();
    }


    private void showData() {

        BaseUtil.showNoData(llNoData, View.GONE);

        RecyclerView itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);

        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The package list and the image path both come from the same stored PackageList, so they
        // always match one response.
        PackageAdapter adapter = new PackageAdapter(activity,
                packageList.getPackages(), packageList.getImagePath(), false);
        itemsRecyclerView.setAdapter(adapter);
    }


    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }
}
