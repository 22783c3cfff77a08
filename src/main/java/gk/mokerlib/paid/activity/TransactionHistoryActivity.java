/*
 * Shows the LoginSdk user's order history in a paged list. fetchData sends the user id, a cursor
 * id and the package name to the get-user-order-history endpoint. The JSON array reply is parsed
 * into TransactionHistoryBean items and appended to lists, and then showData or showNoData updates
 * the views. isNetWorkCall, canLoadMore and the load-more view's visibility together decide when
 * onLoadMore may request another page, while onCreate and onRefresh ask for the newest page.
 * Tapping an item's feedback action opens PaymentFeedbackActivity.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.adapter.TransactionHistoryAdapter;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHistoryActivity extends BaseAdAppCompatActivity implements TransactionHistoryAdapter.OnCustomClick,
        TransactionHistoryAdapter.OnLoadMore, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter is given this same list, so changes made here appear after notifyDataSetChanged.
     */
    private final List<TransactionHistoryBean> lists = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TransactionHistoryAdapter adapter;
    private View llNoData, viewLoadMore;

    /**
     * Set false by showNoData, so an empty or failed page stops further paging; showData sets it
     * back to true.
     */
    private boolean canLoadMore = true;

    /**
     * Set true when a request starts and false in showData or showNoData; onLoadMore starts no
     * request while it is true.
     */
    private boolean isNetWorkCall;

    private void fetchData(final boolean isLatestData) {
        // Without valid login details, no request is made and the views are left unchanged.
        if (!MockerPaidSdk.isValidLoginDetails()) return;

        final Map<String, String> map = new HashMap<>(3);
        map.put("user_id", LoginSdk.getInstance().getUserId());
        // Id "0" asks for the newest entries. Otherwise the last loaded item's id is the cursor
        // for the next page, which requires lists to be non-empty.
        map.put("id", isLatestData ? "0" : lists.get(lists.size() - 1).getId() + "");
        map.put("application_id", getPackageName());

        isNetWorkCall = true;
        MockerPaidSdk.getInstance(TransactionHistoryActivity.this).getConfigManager()
                .getData(0, "gk_paid", "get-user-order-history", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        isNetWorkCall = true;
                        viewLoadMore.setVisibility(View.GONE);
                        // A failed call or an empty body goes to showNoData, which keeps any rows
                        // already shown.
                        if (!isSuccess || SupportUtil.isEmptyOrNull(result)) {
                            showNoData();
                            return;
                        }
                        try {
                            Type typeToken = new TypeToken<List<TransactionHistoryBean>>() {
                            }.getType();
                            List<TransactionHistoryBean> data = ConfigManager.getGson().fromJson(result, typeToken);
                            if (data != null && data.size() > 0) {
                                // A refresh replaces the list only when it returns items, so an
                                // empty refresh leaves the old rows in place.
                                if (isLatestData) lists.clear();
                                lists.addAll(data);
                                showData();
                            } else {
                                showNoData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable error) {
                        // The retry view appears only when nothing is listed yet; with rows
                        // already present, nothing is shown here.
                        if (lists == null || lists.size() <= 0) {
                            BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    }
                });
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        viewLoadMore = findViewById(R.id.ll_load_more);
        llNoData = findViewById(R.id.ll_no_data);

        getSupportActionBar().setTitle("Order History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void openFeedback(int position) {
        Intent intent = new Intent(TransactionHistoryActivity.this, PaymentFeedbackActivity.class);
        // Sends the payment status as the screen title and the order id under "cat_id", with type
        // "1".
        intent.putExtra("Title", lists.get(position).getPaymentStatus());
        intent.putExtra("cat_id", lists.get(position).getOrderId());
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    private void showData() {
        swipeRefreshLayout.setRefreshing(false);

        canLoadMore = true;
        isNetWorkCall = false;

        // The layout manager and adapter are created once, on the first non-empty result, which
        // also hides the no-data view.
        if (adapter == null) {
            llNoData.setVisibility(View.GONE);
            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            itemsRecyclerView.setAdapter(adapter = new TransactionHistoryAdapter(lists, TransactionHistoryActivity.this, this));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        swipeRefreshLayout.setRefreshing(false);
        isNetWorkCall = false;
        canLoadMore = false;
        // The no-data view appears only when nothing has been loaded.
        if (lists.size() < 1) BaseUtil.showNoData(llNoData, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paid_layout_article_list);

        initViews();
        // The first load asks for the newest page.
        fetchData(true);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onCustomClick(int position, boolean isFeedbackClick) {
        if (isFeedbackClick) openFeedback(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore() {
        if (ConfigUtil.isConnected(TransactionHistoryActivity.this)) {
            // A page is requested only when no call is in flight, the load-more row is hidden and
            // the last reply was not empty. Showing the row first blocks repeat calls until
            // onComplete hides it.
            if (!isNetWorkCall && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
                viewLoadMore.setVisibility(View.VISIBLE);
                fetchData(false);
            }
        } else {
            // When offline, the load-more row is hidden and nothing is fetched.
            viewLoadMore.setVisibility(View.GONE);
        }
    }
}
