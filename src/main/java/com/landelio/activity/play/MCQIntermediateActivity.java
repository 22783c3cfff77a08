/*
 * Shows three option cards whose labels and icons depend on whether the launching intent asked for
 * training mode (the default) or challenge mode. In training mode the first two cards open the
 * category selection screen for a single or a multiple pick, and the third downloads random
 * questions for the whole category. In challenge mode every card downloads questions, and only the
 * timer stored in time changes (20, 15 or 10). A finished download stores the questions in
 * PlayData, hands a mock test bean built from time and the intent extras to MCQSdk, and closes
 * this screen. getDataFromArg must run before setDataInView, because the mode flag it reads picks
 * the labels.
 */
package com.landelio.activity.play;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.List;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    private TextView[] textViews;
    private ImageView[] imageViews;
    private MCQCategoryProperty categoryProperty;
    private boolean isTrainingMode;
    private int catId;
    private String title;
    private CardView[] cardViews;
    /**
     * Test time copied into the mock test bean; challenge cards overwrite it before each download,
     * while training mode keeps the starting 20.
     */
    private int time = 20;

    /**
     * Rebuilt in getDataFromArg as "cat_id=" plus catId, for example "cat_id=7", and sent with
     * every download.
     */
    private String query = "";

    /**
     * The label, icon and colour arrays are indexed by card position 0 to 2, matching the three
     * views collected in initView, so each array needs at least three entries.
     */
    private final String[] trainingMode = new String[]{"Individual", "Group", "All"};
    private final String[] challengeMode = new String[]{"Beginner", "Intermediate", "Advanced"};
    private final int[] trainingImg = new int[]{R.drawable.ic_mcq_individual, R.drawable.ic_mcq_group, R.drawable.ic_mcq_all};
    private final int[] challengeImg = new int[]{R.drawable.ic_mcq_beginner, R.drawable.ic_mcq_intermediate, R.drawable.ic_mcq_advance};

    private final int[] trainingImgSS = new int[]{R.drawable.ic_mcq_individual_ss, R.drawable.ic_mcq_group_ss, R.drawable.ic_mcq_all_ss};
    private final int[] challengeImgSS = new int[]{R.drawable.ic_mcq_play_challange, R.drawable.ic_mcq_play_challange, R.drawable.ic_mcq_play_challange};
    /**
     * Parsed with Color.parseColor, and applied only for challenge mode under the self-study
     * theme.
     */
    private final String[] colorChallenge = new String[]{"#08BD80", "#FFAC37", "#EB5757"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from MCQTemplate, and it must contain every view id that initView and
        // setOnClickOnView look up.
        setContentView(MCQTemplate.get().getActivityLayoutIntermediate());

        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();

        // Ads are set up after the views, in the ll_ad container of the template layout.
        MCQUtil.initAds(findViewById(R.id.ll_ad), this, "mcq_attempt");
    }

    /**
     * Picks the self-study icon set when that theme is active, otherwise the default icons.
     */
    private int[] getTrainingImg() {
        if (MCQTemplate.isSelfStudyTheme())
            return trainingImgSS;
        return trainingImg;
    }

    private int[] getChallengeImg() {
        if (MCQTemplate.isSelfStudyTheme())
            return challengeImgSS;
        return challengeImg;
    }

    private void getDataFromArg() {
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        // With no "data" extra the screen opens in training mode, and a missing "cat_id" gives 0.
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        title = getIntent().getStringExtra("Title");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        query = "cat_id=" + catId;
    }

    private void initView() {
        textViews = new TextView[3];
        textViews[0] = findViewById(R.id.tv_mcq_one);
        textViews[1] = findViewById(R.id.tv_mcq_two);
        textViews[2] = findViewById(R.id.tv_mcq_three);

        imageViews = new ImageView[3];
        imageViews[0] = findViewById(R.id.iv_mcq_one);
        imageViews[1] = findViewById(R.id.iv_mcq_two);
        imageViews[2] = findViewById(R.id.iv_mcq_three);

        cardViews = new CardView[3];
        cardViews[0] = findViewById(R.id.card_view_1);
        cardViews[1] = findViewById(R.id.card_view_2);
        cardViews[2] = findViewById(R.id.card_view_3);
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
    }

    private void setDataInView() {
        String[] data;
        int[] tempData;
        if (isTrainingMode) {
            data = trainingMode;
        } else {
            data = challengeMode;
        }
        if (isTrainingMode) {
            tempData = getTrainingImg();
        } else {
            tempData = getChallengeImg();
        }

        // Fills each card from the chosen arrays, with i running over the three labels.
        for (int i = 0; i < data.length; i++) {
            textViews[i].setText(data[i]);
            imageViews[i].setImageResource(tempData[i]);
        }

        // Cards missing from the template layout come back null from findViewById and are skipped.
        if (cardViews != null && !isTrainingMode && MCQTemplate.isSelfStudyTheme()) {
            for (int i = 0; i < cardViews.length; i++) {
                if (cardViews[i] != null) {
                    cardViews[i].setCardBackgroundColor(Color.parseColor(colorChallenge[i]));
                    textViews[i].setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Leaves this screen open and passes the category id, the pick mode, the property and the card
     * label as the title to MCQSelectCategoryActivity.
     */
    private void openCategory(boolean isMultiple, String title) {
        Intent intent = new Intent(this, MCQSelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("is_multiple", isMultiple);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        startActivity(intent);
    }

    private void handleMCQ() {
        // Host counts as main only when it equals "gk_main_host", ignoring case; a null host gives
        // false.
        boolean isHostMain = categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host");
        MCQSdk.getInstance().getMcqTestHandler(this).downloadRandomMcqQue(categoryProperty.getHost(), isHostMain, catId + "", query, 20, new MCQCallback.OnDownload() {
            @Override
            public void onDownload(List<MCQBaseMockTestBean> data, MCQResultDataBean resultDataBean) {
                // A null list is ignored, so the screen stays open.
                if (data != null)
                    MCQIntermediateActivity.this.openMCQActivity(data, query);
            }

            @Override
            public void onError(Exception e) {
                MCQUtil.showToastCentre(MCQIntermediateActivity.this, e.getMessage());
            }

            // When the handler reports isOpen, the test opens with no downloaded list, so
            // getMockHomeBean sets fetch-from-cache, and the callback title is passed on as the
            // query.
            @Override
            public void openMCQ(boolean isOpen, String title) {
                if (isOpen)
                    MCQIntermediateActivity.this.openMCQActivity(null, title);
            }
        });
    }

    /**
     * PlayData holds the list for the test screen, and finish removes this screen from the back
     * stack once the test opens.
     */
    private void openMCQActivity(List<MCQBaseMockTestBean> data, String query) {
        PlayData.setList(data);
        MCQCategoryProperty categoryProperty = MCQUtil.getCatProperty(this.categoryProperty, catId, query);
        MCQSdk.getInstance().openMockTest(this, getMockHomeBean(data == null), categoryProperty, false);
        finish();
    }

    /**
     * Fixed settings: no negative marking, one mark per question, answers visible, and time taken
     * from the field; isFetch is true only when no list was downloaded.
     */
    private MCQMockHomeBean getMockHomeBean(boolean isFetch) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0.00);
        bean.setTestMarks(0.00);
        bean.setSeeAnswer(true);
        bean.setTestTime(time);
        bean.setQuestMarks(1);
        bean.setTitle(title);
        bean.setId(catId);
        bean.setFetchFromCache(isFetch);
        return bean;
    }

    @Override
    public void onClick(View v) {
        // Challenge cards set time before handleMCQ, since getMockHomeBean reads it after the
        // download returns.
        if (v.getId() == R.id.ll_one) {
            if (isTrainingMode)
                openCategory(false, trainingMode[0]);
            else {
                time = 20;
                handleMCQ();
            }
        } else if (v.getId() == R.id.ll_two) {
            if (isTrainingMode)
                openCategory(true, trainingMode[1]);
            else {
                time = 15;
                handleMCQ();
            }
        } else if (v.getId() == R.id.ll_three) {
            // The training "All" card skips category picking and downloads at once with time still
            // 20.
            if (isTrainingMode)
                handleMCQ();
            else {
                time = 10;
                handleMCQ();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar Up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
