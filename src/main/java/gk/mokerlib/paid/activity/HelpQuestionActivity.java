/*
 * Shows the FAQ entries of one help category, fetched from the "get-faq-by-category-id" endpoint
 * with the category id from the intent. The response is parsed into the shared list; the adapter
 * is built on that list once and is notified after later loads. Pulling to refresh runs the same
 * fetch again. A retry prompt or the no-data view appears only while the list is still empty, so
 * earlier entries stay on screen when a refresh fails. Tapping a row toggles which entry the
 * adapter marks as selected.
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
import com.config.util.Logger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.HelpQuestionAdapter;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpQuestionActivity extends BaseAdAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, HelpQuestionAdapter.OnCustomClick {

    private View llNoData;
    private int categoryId;
    private String title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HelpQuestionAdapter adapter;
    /**
     * Created once and never reassigned; each fetch clears and refills it in place, so the adapter
     * keeps working with the same instance.
     */
    private final List<HelpQuestionBean> lists = new ArrayList<>();

    private void fetchData(boolean isShowProgress) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + categoryId);
        MockerPaidSdk.getInstance(this).getConfigManager()
                .getData(0, "gk_paid", "get-faq-by-category-id", params,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean isCached, String str) {
                                Logger.e("fetchLatestData");
                                // Data is shown only when the first flag is true and the body is
                                // non-empty; anything else falls through to showNoData.
                                if (isCached && !SupportUtil.isEmptyOrNull(str)) {
                                    try {
                                        List<HelpQuestionBean> list = ConfigManager.getGson().fromJson(str, new TypeToken<List<HelpQuestionBean>>() {
                                        }.getType());
                                        if (list != null && list.size() > 0) {
                                            // a refresh replaces the previous entries
                                            lists.clear();
                                            lists.addAll(list);
                                            showData();
                                        }else{
                                            showNoData();
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        showNoData();
                                    }
                                } else {
                                    showNoData();
                                }
                            }

                            @Override
                            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                                // Once entries are loaded, a failed request shows no retry prompt
                                // and the old list stays.
                                if (lists == null || lists.size() <= 0) {
                                    BaseUtil.showNoDataRetry(llNoData, retry);
                                }
                            }
                        });
    }

    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, and the request is still sent with id "0".
            categoryId = intent.getIntExtra("cat_id",0);
            title = intent.getStringExtra("Title");
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            fetchData(true);
        } else {
            finish();
        }
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        llNoData = findViewById(R.id.ll_no_data);

    }

    /**
     * The first successful load hides the no-data view and builds the recycler view and adapter.
     * Later loads only notify the adapter, because it already holds the refilled list.
     */
    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter == null) {
            BaseUtil.showNoData(llNoData, View.GONE);
            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new HelpQuestionAdapter(lists, this);
            itemsRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        // Stops the refresh spinner in every case; the empty view is shown only when nothing has
        // been loaded.
        swipeRefreshLayout.setRefreshing(false);
        if (lists.size() < 1) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_layout_article_list);
        // Views must be looked up before the fetch starts, because the callback uses the refresh
        // layout and the no-data view.
        initViews();
        initDataFromArgs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    @Override
    public void onCustomClick(int position) {
        if (adapter.isSelection() && adapter.getSelectedPos() == position) {
            adapter.setIsSelection(false);
        } else {
            adapter.setIsSelection(true);
            adapter.setSelectedPos(position);
        }
        adapter.notifyDataSetChanged();
    }
}
