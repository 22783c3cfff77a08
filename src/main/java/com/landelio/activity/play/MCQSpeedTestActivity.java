/*
 * Lets the user choose categories, a time limit and a question count, then downloads random
 * questions and opens a mock test with those settings. onCreate reads the intent extras and wires
 * the views. Tapping the category row starts MCQSelectCategoryActivity for a result, and
 * onActivityResult stores the returned ids and names. Submit runs only once ids are present:
 * handleMCQ builds a sub-category filter and asks the SDK test handler to download questions. Its
 * callbacks lead to openMCQActivity, which hands the list to PlayData, builds the test settings
 * from mTime and mQueCount, opens the test and closes this screen.
 */
package com.landelio.activity.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.List;

public class MCQSpeedTestActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    /**
     * getDataFromArg sets query to "cat_id=<catId>". handleMCQ later replaces it with the
     * sub_cat_id filter, and the download callback reads that value when it opens the test.
     */
    private String title, query = "";
    private int catId;

    private MCQCategoryProperty categoryProperty;
    private TextView tvTime, tvCategory, tvQuestion;
    private ImageView ivTime, ivQuestion;
    private RadioGroup rgTime, rgQue;
    public static final int REQUEST_CODE_PICKER = 101;
    /**
     * Both start at 20 and are used as they are if the user never touches the radio groups. Each
     * group's listener overwrites its value from the checked button's tag.
     */
    private int mQueCount = 20, mTime = 20;
    /**
     * Only onActivityResult sets these. The ids stay null until a category is picked, and onClick
     * checks for that before submitting.
     */
    private String mCategoryIds, mCategoryNames;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView runs, because initView looks up every view
        // by id.
        setContentView(MCQTemplate.get().getActivityLayoutSpeedTest());
        getDataFromArg();
        initView();
        RelativeLayout llBottomBanner = (RelativeLayout) findViewById(R.id.ll_ad);
        MCQUtil.initAds(llBottomBanner, MCQSpeedTestActivity.this, "mcq_list");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    private void getDataFromArg() {
        // handleMCQ calls getHost on this object without a null check, so the launching screen is
        // expected to supply cat_property.
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        catId = getIntent().getIntExtra("cat_id", 0);
        title = getIntent().getStringExtra("Title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.query = "cat_id=" + catId;
    }

    /**
     * Fixed test settings: no negative marking, one mark per question, answers visible, and the
     * time picked on screen (shown there in minutes). openMCQActivity passes data == null as
     * isOnline, so fetchFromCache is true only when no downloaded list was handed over.
     */
    private MCQMockHomeBean getMockHomeBean(boolean isOnline) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0.0);
        bean.setTestMarks(0.0);
        bean.setSeeAnswer(true);
        bean.setTestTime(mTime);
        bean.setQuestMarks(1.0);
        bean.setTitle(title);
        bean.setId(catId);
        bean.setFetchFromCache(isOnline);
        return bean;
    }

    private String getQuery() {
        // The ids are inserted as returned by the picker; for example ids "3,7" give "sub_cat_id
        // IN (3,7 )".
        return "sub_cat_id IN (" + mCategoryIds + " )";
    }


    private void handleMCQ() {
        query = getQuery();
        // The host is compared without regard to case, and a null host counts as not the main
        // host.
        boolean isMainHost = categoryProperty.getHost() != null && categoryProperty.getHost()
                .equalsIgnoreCase("gk_main_host");
        // mQueCount is passed as the number of random questions to request for the selected
        // sub-categories.
        MCQSdk.getInstance().getMcqTestHandler(MCQSpeedTestActivity.this).downloadRandomMcqQue(categoryProperty.getHost(),
                isMainHost, mCategoryIds+"", query, mQueCount, new MCQCallback.OnDownload() {

                    @Override
                    public void onDownload(List<MCQBaseMockTestBean> objects, MCQResultDataBean data) {
                        // A null list does nothing, so the user stays on this screen.
                        if (objects != null) {
                            MCQSpeedTestActivity.this.openMCQActivity(objects, query);
                        }
                    }


                    @Override
                    public void onError(Exception e) {
                        MCQUtil.showToastCentre(MCQSpeedTestActivity.this, e.getMessage());
                    }

                    @Override
                    public void openMCQ(boolean isQueryHaveData, String catProperty) {
                        // Opens the test only when the handler reports data. The list is null
                        // here, so the test gets fetchFromCache set to true and the catProperty
                        // string from the handler.
                        if (isQueryHaveData)
                            MCQSpeedTestActivity.this.openMCQActivity(null, catProperty);
                    }
                });
    }

    private void initView() {
        tvTime = findViewById(R.id.tv_time);
        ivTime = findViewById(R.id.iv_time);
        tvQuestion = findViewById(R.id.tv_question);
        tvCategory = findViewById(R.id.tv_category);
        ivQuestion = findViewById(R.id.iv_question);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.ll_select_category).
                setOnClickListener(this);
        findViewById(R.id.ll_select_time).setOnClickListener(this);
        findViewById(R.id.ll_select_que).setOnClickListener(this);

        rgTime = findViewById(R.id.rg_time);
        rgQue = findViewById(R.id.rg_que);
        rgTime.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                        // Each radio button's tag must hold an integer string, since it is parsed
                        // directly into the time.
                        mTime = Integer.parseInt(radioButton.getTag().toString());
                        tvTime.setText(mTime + " Min");
                    }
                });
        rgQue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                mQueCount = Integer.parseInt(radioButton.getTag().toString());
                tvQuestion.setText(mQueCount + " Que");
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. A cancelled picker leaves the
        // earlier selection in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICKER) {
            mCategoryIds = data.getStringExtra("data");
            mCategoryNames = data.getStringExtra("Title");
            tvCategory.setText(mCategoryNames);
            tvCategory.setVisibility(View.VISIBLE);
        }
    }


    private void openCategory(boolean isMultiple, String title) {
        Intent intent = new Intent(this, MCQSelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("is_multiple", isMultiple);
        intent.putExtra("is_picker", true);
        intent.putExtra("cat_property", this.categoryProperty);
        intent.putExtra("Title", title);
        startActivityForResult(intent, REQUEST_CODE_PICKER);
    }

    
    private void openMCQActivity(List<MCQBaseMockTestBean> data, String catProperty) {
        // PlayData is set even when data is null, so the next screen never sees a list left over
        // from an earlier run.
        PlayData.setList(data);
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, catId, catProperty);
        // finish is called right after starting the test, so going back from the test skips this
        // screen.
        MCQSdk.getInstance().openMockTest(this, getMockHomeBean(data == null), mcqCategoryProperty, false);
        MCQSpeedTestActivity.this.finish();
    }


    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.bt_submit) {
            // TextUtils.isEmpty treats null and "" alike, so submit needs at least one picked
            // category.
            if (!TextUtils.isEmpty(mCategoryIds)) {
                handleMCQ();
            } else
                Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT)
                        .show();
        } else if (v.getId() == R.id.ll_select_category) {
            // Opens the picker in multiple-selection mode, passing this screen's title.
            openCategory(true, this.title);
        } else if (v.getId() == R.id.ll_select_time) {
            if (v.getId() == R.id.ll_select_time) {
                // The arrow angle is read from the visibility before the next line toggles it: 90
                // when the group is about to open, 270 when it is about to close.
                ivTime.animate().rotation(rgTime.getVisibility() == View.VISIBLE ? 270f : 90f).setDuration(300).start();
                rgTime.setVisibility(rgTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_select_que) {
            // Same pattern as the time selector: rotate first, using the old visibility, then
            // toggle.
            ivQuestion.animate().rotation(rgQue.getVisibility() == View.VISIBLE ? 270f : 90f).setDuration(300).start();
            rgQue.setVisibility(rgQue.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            this.finish();
            return true;
        } else if (i == R.id.action_share) {
            // Shares with an empty string argument.
            MCQUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
