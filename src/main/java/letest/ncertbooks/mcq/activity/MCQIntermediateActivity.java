/*
 * Shows three choices whose labels and icons depend on the boolean "data" extra. In individual
 * mode the first two open the category picker for single or multiple selection and the third
 * downloads the whole category. Otherwise each choice sets a test time value and downloads the
 * category's questions directly. getDataFromArg reads the extras and builds a category filter.
 * After a successful download, startTest hands the category, that filter and a mock-test bean to
 * the application and closes this screen. onCreate must run initView before setDataInView, which
 * fills the arrays initView creates.
 */
package letest.ncertbooks.mcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private int catId;
    private int position;
    private String title;
    private String query="";
    private CategoryProperty categoryProperty;
    private Activity activity;
    private boolean individualMode;
    private NcertDatabaseHelper settings;
    /**
     * Test time for buildMockBean and the "_Click_Article" extra; only the level-mode buttons
     * change it from 0, to 20, 15 or 10.
     */
    private int clickArticle=0;
    /**
     * The name and icon arrays are read by index and paired with the label and image slots;
     * setDataInView loops over names.length, so neither name array may exceed the three slots.
     */
    private String []modeNames={"Individual","Group","All"};
    private String []levelNames={"Beginner","Intermediate","Advanced"};
    private int []modeIcons={2131231412,2131231402,2131231339};
    private int []levelIcons={2131231354,2131231413,2131231337};
    private TextView []labels;
    private ImageView []imageViews;



    /**
     * Finishing here means Back from the test does not return to this screen.
     */
    private void startTest(String query) {
        McqApplication.getInstance2().openMockTest2(categoryProperty, catId, query, buildMockBean(),false);
        finish();
    }

    private void getDataFromArg() {
        // A missing extra defaults to individual mode.
        individualMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        settings = AppManager.requireInstance().getDatabase();
        // Filters on the category column, e.g. catId 12 gives "<column>=12"; startTest reuses this
        // value.
        query = NcertDatabaseHelper.catIdColumn+"="+catId;

    }



    private void handleMCQ() {
        BaseUtil.showDialog(this,"Downloading...", true);
        // catId is passed for both id arguments, so the download covers the whole category.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), query, catId,catId,new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean statue, String query) {
                BaseUtil.hideDialog();
                // The test is opened with this activity's own query, not the one passed back
                if(statue)
                    startTest(MCQIntermediateActivity.this.query);
                else
                    SupportUtil.showToastCentre(MCQIntermediateActivity.this,"Error , Please try later");
            }
        });

    }

    /**
     * Slot 0 pairs tv_1 with img2 and slot 1 pairs tv_2 with img_1, so the image ids do not follow
     * the label order.
     */
    private void initView(){
        imageViews=new ImageView[3];
        labels=new TextView[3];
        labels[0]=findViewById(R.id.tv_1);
        labels[1]=findViewById(R.id.tv_2);
        labels[2]=findViewById(R.id.tv_3);
        imageViews[0]=findViewById(R.id.img2);
        imageViews[1]=findViewById(R.id.img_1);
        imageViews[2]=findViewById(R.id.img3);
    }

    /**
     * SelectCategoryActivity reads "data" as its multi-select flag and shows title in its action
     * bar; this screen stays open beneath it.
     */
    private void openCategory(boolean multiSelect,String title){
        Intent intent=new Intent(MCQIntermediateActivity.this, SelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("data", multiSelect);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        intent.putExtra("_Click_Article",clickArticle);
        startActivity(intent);
    }

    private void setDataInView(){
        String[]names;
        int []icons;
        if(individualMode){
            names=modeNames;
            icons=modeIcons;
        }
        else {
            names=levelNames;
            icons=levelIcons;
        }

        for(int i=0;i<names.length;i++){
            labels[i].setText(names[i]);
            imageViews[i].setImageResource(icons[i]);

        }


    }

    private void setOnClickOnView(){
        findViewById(R.id.btn_cat).setOnClickListener(this);
        findViewById(R.id.btn_group).setOnClickListener(this);
        findViewById(R.id.btn_all).setOnClickListener(this);

    }

    /**
     * One mark per question, no negative marking and answers visible; e.g. the Group button in
     * level mode gives a test time of 15.
     */
    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(0);
        mcqMockHomeBean.setTestMarks(0);
        mcqMockHomeBean.setTestTime(clickArticle);
        mcqMockHomeBean.setQuestMarks(1);
        mcqMockHomeBean.setTitle(title);
        mcqMockHomeBean.setSeeAnswer(true);
        mcqMockHomeBean.setId(catId);
        return mcqMockHomeBean;
    }

    @Override
    public void onClick(View view) {
        // The toast does not end the click; the switch below still runs.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);

        }
        switch (view.getId()){
            case R.id.btn_cat:{
                if(individualMode)
                    openCategory(false,modeNames[0]);
                else {
                    clickArticle=20;
                    handleMCQ();
                }
                break;
            }
            case R.id.btn_group:{
                if(individualMode){
                    openCategory(true,modeNames[1]);
                }
                else {
                    clickArticle=15;
                    handleMCQ();
                }
                break;
            }
            case R.id.btn_all:{
                if(individualMode){
                    // Individual mode never sets clickArticle, so this download's test time stays
                    // 0.
                    handleMCQ();
                }
                else {
                   clickArticle=10;
                    handleMCQ();
                }
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492931);
        activity = this;
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        SupportUtil.initAds((RelativeLayout)findViewById(R.id.banner_container),this,"mcq_list");

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623972, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home arrow closes the screen, returning to whatever started it.
            finish();
            return true;
        }
        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }





}
