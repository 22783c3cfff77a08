/*
 * Hosts a CategoryListFragment for the CategoryBean passed in the "title" extra. The category's
 * title goes in the action bar, and a menu item opens ResultListActivity for the same category. A
 * missing extra shows an error toast and finishes the activity.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import letest.ncertbooks.fragments.CategoryListFragment;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

public class MCQTestListActivity extends AdsBaseActivity {

    private String title;
    private CategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_test_list);
        initFragment();

        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(MCQTestListActivity.this,
                    "Check Internet connection to Download Files");

        }

        // Initializing Ads
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_parent), this, "mcq_list");
    }

    private void initFragment() {
        Fragment fragment;
        Bundle b;
        // The "title" extra carries the whole CategoryBean, as MCQSubjectActivity sends it, not a
        // string.
        category = (CategoryBean) getIntent().getSerializableExtra("title");

        if (category != null) {

            title = category.getTitle();
            setupToolbar();

            fragment = new CategoryListFragment();
            b = new Bundle();
            b.putSerializable("title", category);
            // "cat_id" is passed as boolean true, not as an id.
            b.putBoolean("cat_id", true);
            fragment.setArguments(b);

            // After recreation the fragment manager restores the existing fragment, so adding only
            // when the container is empty avoids a duplicate.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
            }

        } else {
            SupportUtil.showToastCentre(MCQTestListActivity.this,
                    "Error, please try later.");
            finish();
        }
    }

    private void setupToolbar() {
        // Reached only when a category exists, so the title is set from it.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.m_c_q_category_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_result:
                openResultList();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openResultList() {
        Intent i = new Intent(this, ResultListActivity.class);
        // The same category given to the fragment goes to ResultListActivity under "data".
        i.putExtra("data", category);
        startActivity(i);
    }
}
