/*
 * Shows a category screen built from intent extras. onCreate copies the category id, image, image
 * URL, selected tab, download tag, host type, grid flag and title from the intent. It sets up the
 * toolbar with the title, then, only on a first creation, adds a CategoryFragment whose bundle
 * carries those values. An ad layout is filled last, and the Up button finishes the activity.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import letest.ncertbooks.fragments.CategoryFragment;
import letest.ncertbooks.utils.SupportUtil;

public class SubCatActivity extends PageAdsAppCompactActivity {

    private int catId;
    private int type;
    private int imageRes;
    private String title;
    private String tagDownload;
    /**
     * Both are copied from the intent in onCreate and passed to the fragment unchanged, null
     * included.
     */
    private String imageUrl, tabSelected;

    /**
     * Toolbar set up
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!SupportUtil.isEmptyOrNull(title))
                getSupportActionBar().setTitle(title);
        }
    }

    private void loadCategoryFragment(int catId, String hostType, boolean isGridView) {
        // A category id of 0, which is also the default when the "cat_id" extra is missing, adds
        // no fragment.
        if (catId != 0) {
            Fragment fragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", catId);
            bundle.putString("title", title);
            bundle.putString("host_type", hostType);
            bundle.putString("tag_download", tagDownload);
            bundle.putString("image_url", imageUrl);
            bundle.putString("tab_selected", tabSelected);
            bundle.putInt("image", imageRes);
            bundle.putBoolean("is_grid_view", isGridView);
            // This screen always marks its fragment as a top-level category, never a sub-category.
            bundle.putBoolean("is_sub_category", false);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, fragment)
                .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);

        catId = getIntent().getIntExtra("cat_id", 0);
        type = getIntent().getIntExtra("type", 0);
        imageRes = getIntent().getIntExtra("image", 0);
        imageUrl = getIntent().getStringExtra("image_url");
        tabSelected = getIntent().getStringExtra("tab_selected");
        String tag = getIntent().getStringExtra("tag_download");
        // A missing or empty tag shows a toast and finishes, but onCreate continues and still
        // stores the tag.
        if (tag == null || tag.equals("")) {
            Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
        }
        tagDownload = tag;

        String host_type = getIntent().getStringExtra("host_type");
        // Defaults to a grid layout when the extra is absent.
        boolean isGridView = getIntent().getBooleanExtra("is_grid_view", true);
        title = getIntent().getStringExtra("title");
        setupToolbar(title);
        // On recreation the fragment manager restores the existing fragment, so adding it only
        // when there is no saved state keeps a single copy.
        if (savedInstanceState == null)
            loadCategoryFragment(catId, host_type, isGridView);

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(adLayout, this, "subject");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
