/*
 * Lists the FAQ categories from the "get-faq-categories" endpoint and opens a category's questions
 * when a row is tapped. The loading flow matches the question screen: the shared list is refilled
 * in place, and the adapter is created on the first successful load and notified afterwards. The
 * empty or retry view appears only while the list holds nothing. A contact button opens an email
 * composer through the system chooser.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.net.Uri;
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
import gk.mokerlib.paid.adapter.HelpSupportAdapter;
import gk.mokerlib.paid.model.CatBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpSupportActivity extends BaseAdAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, HelpSupportAdapter.OnCustomClick, View.OnClickListener {
    private View llNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HelpSupportAdapter adapter;
    /**
     * Final and refilled in place, so the adapter created on the first load keeps seeing the
     * current categories.
     */
    private final List<CatBean> lists = new ArrayList<>();

    private void fetchData(boolean isShowProgress) {
        // The category endpoint takes no parameters, so the map is sent empty.
        HashMap<String, String> params = new HashMap<>(1);
        MockerPaidSdk.getInstance(this).getConfigManager()
                .getData(0, "gk_paid", "get-faq-categories", params,
                        new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean isCached, String str) {
                                Logger.e("fetchLatestData");
                                // Requires the first flag to be true and the body to be non-empty;
                                // otherwise, or on malformed JSON, the screen falls back to
                                // showNoData.
                                if (isCached && !SupportUtil.isEmptyOrNull(str)) {
                                    try {
                                        List<CatBean> list = ConfigManager.getGson().fromJson(str, new TypeToken<List<CatBean>>() {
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
                                // Retry is offered only before any categories are loaded; later
                                // failures keep the existing rows.
                                if (lists == null || lists.size() <= 0) {
                                    BaseUtil.showNoDataRetry(llNoData, retry);
                                }
                            }
                        });
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        llNoData = findViewById(R.id.ll_no_data);
        // The activity is the click listener only for this view, so onClick always means the
        // contact button.
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
        getSupportActionBar().setTitle("FAQ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        // On the first load the recycler view is set up and the empty view hidden; afterwards only
        // a data-set change is signalled.
        if (adapter == null) {
            BaseUtil.showNoData(llNoData, View.GONE);
            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new HelpSupportAdapter(lists, this);
            itemsRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed refresh leaves existing categories visible; the empty view appears only when
        // the list is empty.
        if (lists.size() < 1) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_help_support);
        initViews();
        // Started after initViews so that the callback finds the refresh layout and the no-data
        // view already set.
        fetchData(true);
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
        Intent intent = new Intent(HelpSupportActivity.this, HelpQuestionActivity.class);
        // "cat_id" and "Title" are the extra keys HelpQuestionActivity reads; position indexes the
        // same list the adapter displays.
        intent.putExtra("cat_id", lists.get(position).getId());
        intent.putExtra("Title", lists.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the subject
        // already filled in.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "help@support.example", null));
        email.putExtra(Intent.EXTRA_SUBJECT, "Help And Support");
        startActivity(Intent.createChooser(email, "Send email..."));
    }
}
