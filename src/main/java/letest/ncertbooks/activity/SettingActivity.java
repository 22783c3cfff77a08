/*
 * Settings screen that lists entries from the dev_category_ids string array; tapping the first
 * entry deletes the user through LoginSdk. onCreate sets the layout, the toolbar title and the
 * ads, then builds the list. The adapter reports clicks back to this activity by position.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import com.midanix.PageAdsAppCompactActivity;
import com.login.LoginSdk;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBeanData;
import letest.ncertbooks.utils.SupportUtil;

public class SettingActivity extends PageAdsAppCompactActivity implements CategoryAdapter.ItemClickListener {

    /**
     * Icons are taken by the same index as the entries of R.array.dev_category_ids, so that array
     * may hold at most as many entries as this one.
     */
    private int[] categoryIcons = new int[]{android.R.drawable.ic_delete};

    private void setUpToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RelativeLayout relativeLayout = findViewById(2131296992);
        SupportUtil.initAds(relativeLayout, this, "default");
    }

    private void loadCategories() {
        String[] catIds = getResources().getStringArray(R.array.dev_category_ids);
        ArrayList<CategoryBeanData> categoryBeanData = new ArrayList<>(catIds.length);
        // Each entry's name is the string itself and its id is its position. The first string
        // therefore sits at position 0, the only position onCustomItemClick acts on.
        for (int iD = 0; iD < catIds.length; iD++) {
            CategoryBeanData data = new CategoryBeanData();
            data.setCategoryName(catIds[iD]);
            data.setCategoryImage(categoryIcons[iD]);
            data.setCategoryId(iD);
            categoryBeanData.add(data);
        }

        setupCategoryList(categoryBeanData);
    }

    private void setupCategoryList(ArrayList<CategoryBeanData> categoryBeanDataArrayList) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_category_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter adapter = new CategoryAdapter(categoryBeanDataArrayList,
                this,
                R.layout.list_item_category,
                this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        setUpToolBar();
        loadCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Home closes the screen directly, and share passes an empty text to SupportUtil.share.
        if (itemId == android.R.id.home) {

            finish();
            return true;

        } else if (itemId == R.id.share) {
            SupportUtil.share("",this);
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomItemClick(int currentPosition) {

        // Positions other than 0 have no action.
        if (currentPosition == 0) {
            LoginSdk.deleteUser(this);
        }
    }

}
