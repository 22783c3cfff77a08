/*
 * Shows one paper's leaderboard in a RecyclerView and loads it from a network config call only
 * when needed. onCreateView reads the paper id from the "data" argument and clears any held bean.
 * onRefreshFragment then calls fetchData, but only while no bean is held and the id is non-empty.
 * A parsed response goes through getChildWithAds and getList, which number the ranks, and showData
 * then scrolls to the current user's row. Missing login, a failed call, bad JSON and an empty
 * top-user list all end in the no-data view.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R.id;
import gk.mokerlib.paid.R.layout;
import gk.mokerlib.paid.adapter.PaidLeaderBoardAdapter;
import gk.mokerlib.paid.model.PaidLeaderBoardBean;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidLeaderBoardFragment extends BaseFragment {

    private View view;
    private Activity activity;
    String paperId;
    /**
     * The parsed response; null means nothing is loaded yet, and both onRefreshFragment and
     * onRetry act only in that state.
     */
    PaidLeaderBoardBean paidLeaderBoardBean;
    private View llNoData;

    private void fetchData() {
        // Without valid login details no request is sent and the empty view is shown at once.
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> params = new HashMap<>(3);
            params.put("application_id", activity.getPackageName());
            params.put("paper_id", paperId);
            params.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid",
                    "get-leaderboard-data", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String resultData) {
                            if (isSuccess && !SupportUtil.isEmptyOrNull(resultData)) {
                                try {
                                    paidLeaderBoardBean = ConfigManager.getGson().fromJson(resultData, PaidLeaderBoardBean.class);
                                    // A bean with no top users counts as empty, so the list is
                                    // built only when there is at least one top user.
                                    if (paidLeaderBoardBean == null || paidLeaderBoardBean.getTopUsers().size() <= 0) {
                                        showNoData();
                                    } else {
                                        showData();
                                    }
                                } catch (JsonSyntaxException e) {
                                    // Malformed JSON is logged and handled like an empty response.
                                    e.printStackTrace();
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }

                        }

                        @Override
                        public void onRetry(final NetworkListener.Retry retry, Throwable e) {
                            // The retry prompt appears only while nothing is loaded; after a
                            // leaderboard has been shown, a retry leaves the screen as it is.
                            if (paidLeaderBoardBean == null || paidLeaderBoardBean.getTopUsers() == null) {
                                BaseUtil.showNoDataRetry(llNoData, retry);
                            }
                        }
                    });
        } else {
            showNoData();
        }
    }


    /**
     * Returns a new list with the same user objects that getList returns, in the same order.
     */
    private List<PaidLeaderBoardUserBean> getChildWithAds() {
        List<PaidLeaderBoardUserBean> mPaidResultList = getList();
        List<PaidLeaderBoardUserBean> mPaidResultListTemp = new ArrayList<>();
        int count = mPaidResultList.size();
        for (int i = 0; i < count; i++) {
            mPaidResultListTemp.add(mPaidResultList.get(i));
        }
        return mPaidResultListTemp;
    }

    /**
     * Numbers the top users 1, 2, 3 and so on, through the local copy, which holds the same
     * objects. It then ranks the surrounding users around the current user and appends them to the
     * bean's own top-user list, which it returns, so each call changes the bean.
     */
    private List<PaidLeaderBoardUserBean> getList() {
        List<PaidLeaderBoardUserBean> list = new ArrayList<>();
        List<PaidLeaderBoardUserBean> topUsers = this.paidLeaderBoardBean.getTopUsers();

        if (topUsers != null && topUsers.size() > 0)
            list.addAll(topUsers);

        for (int i = 0; i < topUsers.size(); i++)
            list.get(i).setRank(i + 1);

        if (this.paidLeaderBoardBean.getUsersRanking() != null && this.paidLeaderBoardBean.getUsersRanking().size() > 0) {
            List<PaidLeaderBoardUserBean> around_users = this.paidLeaderBoardBean.getUsersRanking();
            int ze = getUserPosition(around_users);

            int ln = around_users.size();
            // ranks of the surrounding users are counted from the current user's rank
            int startPos = this.paidLeaderBoardBean.getRank() - ze;
            // For example, with a bean rank of 57 and the current user at index 2 of five
            // surrounding users, startPos is 55 and the five get ranks 55 to 59.
            for (int i = 0; i < ln; i++)
                around_users.get(i).setRank(startPos + i);
            topUsers.addAll(around_users);
        }

        return topUsers;
    }


    private List<PaidLeaderBoardUserBean> getList1() {
        List<PaidLeaderBoardUserBean> list = new ArrayList<>();
        if (this.paidLeaderBoardBean == null) {
            return list;
        }

        if (this.paidLeaderBoardBean.getTopUsers() != null && this.paidLeaderBoardBean.getTopUsers().size() > 0) {
            list.addAll(this.paidLeaderBoardBean.getTopUsers());
        }

        if (this.paidLeaderBoardBean.getUsersRanking() != null && this.paidLeaderBoardBean.getUsersRanking().size() > 0) {
            list.addAll(this.paidLeaderBoardBean.getUsersRanking());
        }

        return list;
    }

    /**
     * Returns the index of the last entry whose id equals the logged-in user id parsed as an
     * Integer, or 0 when none matches; a non-numeric id makes parseInt throw
     * NumberFormatException.
     */
    private int getUserPosition(List<PaidLeaderBoardUserBean> around_users) {
        int position = 0;
        int len = around_users.size();
        Integer uid = Integer.parseInt(LoginSdk.getInstance().getUserId());
        for (int i = 0; i < len; i++) {
            if (around_users.get(i).getUserId() != null && around_users.get(i).getUserId().equals(uid)) {
                position = i;
            }
        }
        return position;
    }


    private void initDataFromArgs() {
        // When the PaidResult under "data" is null, paperId keeps its previous value, which is
        // null on first creation.
        PaidResult paidResult = (PaidResult) getArguments().getSerializable("data");
        if (paidResult != null)
            paperId = "" + paidResult.getMockId();
    }

    private void initViews() {
        llNoData = view.findViewById(id.ll_no_data);
    }

    private void scrollToUserPosition(final RecyclerView recyclerView, final int position) {
        // A Handler built with no looper posts to the calling thread's looper, so the smooth
        // scroll runs 100 ms after the adapter is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position);
            }
        }, 100);
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, ViewGroup.GONE);
        RecyclerView recyclerView = view.findViewById(id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<PaidLeaderBoardUserBean> userBeans = getChildWithAds();
        PaidLeaderBoardAdapter paidLeaderBoardAdapter = new PaidLeaderBoardAdapter(activity, userBeans);
        recyclerView.setAdapter(paidLeaderBoardAdapter);
        // Scrolls to the current user's index in the combined list; with no match this is 0, the
        // top.
        scrollToUserPosition(recyclerView, getUserPosition(userBeans));
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, ViewGroup.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(layout.paid_frag_leaderboard, container, false);
        activity = getActivity();
        initViews();
        // Cleared on each view creation, so the next onRefreshFragment fetches again for the new
        // view.
        paidLeaderBoardBean = null;
        initDataFromArgs();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        if (paidLeaderBoardBean == null && !SupportUtil.isEmptyOrNull(paperId)) {
            fetchData();
        }
    }
}
