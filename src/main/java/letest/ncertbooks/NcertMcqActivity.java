/*
 * Shows one list fragment chosen from the intent's category id and content type, with a banner ad
 * tagged by a tab name. readIntentExtras fills the fields, loadFragmentForType picks the fragment
 * on first creation, and showFragment passes those fields to it as arguments. Every shown fragment
 * goes on the back stack, so Back and Up pop twice when one entry is left, and the bookmark item
 * toggles the filter and reloads the home list.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;

import letest.ncertbooks.fragments.ClassListFragment;
import letest.ncertbooks.fragments.CategoryDetailFragment;
import letest.ncertbooks.fragments.HomeListFragment;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class NcertMcqActivity extends PageAdsAppCompactActivity {
    private MenuItem bookmarkMenuItem;
    private CategoryProperty categoryProperty;
    private String title;
    private int categoryId;
    private int contentType;
    private boolean bookmarked = false;
    private boolean showDate = true;
    private String downloadTag;
    private String tabName = "mcq_list";

    private void loadFragmentForType(int categoryId) {
        // Type 0 chooses by id and ids not listed show no fragment; type 8 always shows the home
        // list. Example: id 4951 with type 0 opens HomeListFragment with the current bookmark flag
        // and sets the tab to "article_list".
        if (contentType == 0) {
            switch (categoryId) {
                case 1001:
                case 9999:
                case 15798:
                case 44543:
                case 966555999:
                case 967555999:
                case 968555999:
                    showFragment(CategoryDetailFragment.newInstance(), false);
                    break;
                case 4518:
                case 4542:
                case 4549:
                case 4556:
                case 4615:
                case 4668:
                case 43506:
                case 43507:
                case 43508:
                    showFragment(ClassListFragment.newInstance(), false);
                    break;

                case 4951:
                case 4952:
                case 7315:
                case 39373:
                case 43514:
                    showFragment(HomeListFragment.newInstance(), bookmarked);
                    // Set after the fragment call; onCreate uses it for the banner ad.
                    tabName = "article_list";
                    break;
            }
        } else if (contentType == 8) {
            showFragment(HomeListFragment.newInstance(), bookmarked);
            tabName = "article_list";
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        // Without extras the activity finishes, but onCreate still runs on with categoryId 0,
        // which matches no case.
        if (bundle != null) {
            categoryId = bundle.getInt("cat_id", 0);
            contentType = bundle.getInt("type", 0);
            downloadTag = bundle.getString("tag_download");
            title = bundle.getString("title");
            showDate = bundle.getBoolean("show_date", true);

            if (bundle.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("data");
                // A missing title falls back to the serialized category's title.
                if (TextUtils.isEmpty(title)) title = categoryProperty.getTitle();
            }
            if (!TextUtils.isEmpty(title) && getSupportActionBar() != null)
                getSupportActionBar().setTitle(title);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first fragment is on the back stack too, so one pop would leave an empty container;
        // the second call then leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            super.onBackPressed(); // one more for back stack
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cat_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        readIntentExtras();
        // After recreation the system restores the fragment, so only the tab name is read back.
        if (savedInstanceState == null) loadFragmentForType(categoryId);
        else tabName = savedInstanceState.getString("tab_name", tabName);

        SupportUtil.initAds(findViewById(R.id.banner_layout), this, tabName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab_name", tabName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                super.onBackPressed();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }

        } else if (id == R.id.action_bookmark) {
            // Flips the filter, updates the icon and shows a new home list with it.
            bookmarked = !bookmarked;
            bookmarkMenuItem = item;
            bookmarkMenuItem.setIcon(bookmarked ? R.drawable.ic_actionbar_bookmarked_light : R.drawable.ic_actionbar_bookmark_light);
            showFragment(HomeListFragment.newInstance(), bookmarked);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showFragment(Fragment fragment, Boolean isDetail) {
        Bundle bundle = new Bundle();

        // The fragment reads the bookmark flag and the fields read from the intent from these
        // arguments.
        bundle.putBoolean("isbookmark", isDetail);
        bundle.putInt("cat_id", categoryId);
        bundle.putString("tag_download", downloadTag);
        bundle.putString("title", title);
        bundle.putSerializable("data", categoryProperty);
        bundle.putSerializable("show_date", showDate);

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rootView, fragment);
        // Each call adds a back stack entry, which the back handling above relies on.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
