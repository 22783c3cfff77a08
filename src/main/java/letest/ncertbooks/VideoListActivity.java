/*
 * Opens a SubCategoryFragment with all launch extras as its arguments, adding it on a posted
 * main-looper task only if the home container is still empty, and finishes when the intent has no
 * extras.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.SubCategoryFragment;
import letest.ncertbooks.utils.SupportUtil;

public class VideoListActivity extends AdsBaseActivity {

    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the posted task, so a fragment restored after
                    // recreation is already present by then and nothing is added.
                    if (getSupportFragmentManager().findFragmentById(R.id.home_container) != null) {
                        return;
                    }
                    Fragment fragment = new SubCategoryFragment();
                    fragment.setArguments(extras);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.home_container, fragment);
                    fragmentTransaction.commit();
                }
            };
            Handler mHandler = new Handler(Looper.myLooper());
            mHandler.post(mPendingRunnable);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        initFragment();

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        SupportUtil.initAds(adLayout, this, "subject");

    }

}
