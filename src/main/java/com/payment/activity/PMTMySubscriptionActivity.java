/*
 * Shows the signed-in user's subscription transactions in two lists, current and history. Each
 * onResume asks the "get-user-transactions" endpoint for them, keyed by the user's Firebase id. If
 * the reply is a non-empty JSON array, the callback stores it, sortAndFilterData parses dates,
 * orders newest first and splits the array, and then handleData shows each non-empty list in its
 * own RecyclerView. A failed call, an empty body or an empty array instead shows a status text
 * through handleNoData.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTUserTransactionsModel;
import com.payment.util.PMTMySubscriptionAdapter;
import com.payment.util.PMTUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PMTMySubscriptionActivity extends AppCompatActivity {

    private LinearLayout llCurrent, llHistory;
    private ProgressBar progressBar;
    private TextView tvAPIStatus;
    /**
     * userTransactionsModels holds the last parsed response; sortAndFilterData rebuilds the other
     * two lists from it, and they must be filled before handleData runs.
     */
    ArrayList<PMTUserTransactionsModel> userTransactionsModels, currentTransactionsModels, oldTransactionsModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_my_subscription);
        initUI();
    }

    private void fetchData() {
        Map<String, String> data = new HashMap<>();
        data.put("user_uuid", LoginSdk.getUserFirebaseId(this));
        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "get-user-transactions",
                data, (success, response) -> {
                    Log.e("PMT", response);
                    if(success && !TextUtils.isEmpty(response)){
                        // This local shadows the field of the same name; the field takes its value
                        // only after the null and size checks pass.
                        ArrayList<PMTUserTransactionsModel> userTransactionsModels =
                                ConfigManager.getGson().fromJson(response, new TypeToken<ArrayList<PMTUserTransactionsModel>>(){}.getType());
                        if (userTransactionsModels != null && userTransactionsModels.size() > 0){
                            this.userTransactionsModels = userTransactionsModels;
                            sortAndFilterData();
                            handleData();
                        } else {
                            handleNoData();
                        }
                    } else {
                        handleNoData();
                    }
                });
    }

    /**
     * Each section's container stays hidden unless its list has entries, so a response with only
     * expired items shows just the history block.
     */
    private void handleData() {
        progressBar.setVisibility(View.GONE);
        if(currentTransactionsModels != null && currentTransactionsModels.size() > 0){
            llCurrent.setVisibility(View.VISIBLE);
            RecyclerView rvCurSubscribe = findViewById(R.id.pmt_rv_my_subscribe_current);
            rvCurSubscribe.setLayoutManager(new LinearLayoutManager(this));
            rvCurSubscribe.setAdapter(new PMTMySubscriptionAdapter(this, currentTransactionsModels));
        }

        if(oldTransactionsModels != null && oldTransactionsModels.size() > 0){
            llHistory.setVisibility(View.VISIBLE);
            RecyclerView rvSubscribeItem = findViewById(R.id.pmt_rv_my_subscribe_item);
            rvSubscribeItem.setLayoutManager(new LinearLayoutManager(this));
            rvSubscribeItem.setAdapter(new PMTMySubscriptionAdapter(this, oldTransactionsModels));
        }
    }

    private void handleNoData() {
        progressBar.setVisibility(View.GONE);
        tvAPIStatus.setVisibility(View.VISIBLE);
        // An empty or failed response reads "No Subscription" when the device reports a
        // connection, and a connectivity message otherwise.
        tvAPIStatus.setText(BaseUtil.isConnected(this)?"No Subscription":"No internet connection");
    }

    private void initUI() {
        progressBar=findViewById(R.id.pmt_pb_my_subscribe);
        tvAPIStatus=findViewById(R.id.pmt_tv_my_subscribe_status);
        llCurrent = findViewById(R.id.pmt_ll_subscribe_current);
        llHistory = findViewById(R.id.pmt_ll_subscribe_history);
        setupToolBar();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the lists each time the screen comes back
        // to the foreground.
        fetchData();
    }

    /**
     * Parses createdAt with the date-time pattern and, when present, endDate with the date-only
     * pattern. It stores both Date objects and their formatted text on each model, then sorts and
     * splits the list. Any parse failure is rethrown unchecked, so the lists are not built.
     */
    private void sortAndFilterData() {
        try {
            SimpleDateFormat creationDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            for (PMTUserTransactionsModel model: userTransactionsModels) {
                model.setCreationDate(creationDateFormat.parse(model.getCreatedAt()));
                model.setCreationTimeFormatted(PMTUtil.formatCreationTime(model.getCreationDate()));
                if(!TextUtils.isEmpty(model.getEndDate())){
                    model.setEndDateInstance(endDateFormat.parse(model.getEndDate()));
                    model.setEndTimeFormatted(PMTUtil.formatCreationTime(model.getEndDateInstance()));
                }
            }

            // Newest transactions first
            Collections.sort(userTransactionsModels, (a, b) -> b.getCreationDate().compareTo(a.getCreationDate()));

            // Both lists are created anew on each call, so a refetch does not add to the previous
            // result.
            currentTransactionsModels = new ArrayList<>();
            oldTransactionsModels = new ArrayList<>();

            for (PMTUserTransactionsModel model: userTransactionsModels){
                // A transaction goes to history if isExpired says so or if it has no end date at
                // all. For example, an entry with an empty endDate is history even when isExpired
                // returns false, so only entries that have an end date and are not expired count
                // as current.
                if(model.isExpired() || TextUtils.isEmpty(model.getEndDate()))
                    oldTransactionsModels.add(model);
                else
                    currentTransactionsModels.add(model);
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
