/*
 * Hosts a SubjectFragment in content_frame and hands it the launching intent's extras. onCreate
 * warns when offline; initFragment then checks the tag, sets up the action bar and posts the
 * fragment add to this thread's message queue. Apps with the subscription feature also show a
 * daily subscribe popup.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.payment.util.PMTGetPremiumUIUtil;

import letest.ncertbooks.fragments.SubjectFragment;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

public class BooksActivity extends AdsBaseActivity {
    private String title;
    String tagDownload;
    private boolean backButtonVisibility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        init();
        if(SupportUtil.isPaymentSubscribeFeatureApp()){
            new PMTGetPremiumUIUtil(this, "chapter").handleDailySubscribePopup("chapter");
        }
    }
    private void init() {
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        initFragment();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_base, menu);
        return true;
    }
    private void initFragment() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The tag is required unless the screen lists recent downloads. Without it a toast
            // shows and finish is called, yet the rest of the method still runs.
            boolean isShowRecentDownloaded = bundle.getBoolean("isShowRecentDownloaded", false);
            String pdfTag = bundle.getString("tag_download");
            if(!isShowRecentDownloaded) {
                if (pdfTag == null || pdfTag.equals("")) {
                    Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            tagDownload = pdfTag;
            // The tag is written back into the bundle passed to the fragment; an absent tag is
            // stored as null.
            bundle.putString("tag_download", tagDownload);
            title = bundle.getString("subjectName");
            // The back arrow shows unless the caller passes back_button as false.
            backButtonVisibility = bundle.getBoolean("back_button", true);
            setUpToolBar();
            // Posting delays the fragment add until the current message, onCreate, has finished.
            final Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Adds nothing when the frame already holds a fragment, for example one
                    // restored after the activity was recreated, so the fragment is never added
                    // twice.
                    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
                        return;
                    }
                    final Fragment f = new SubjectFragment();
                    f.setArguments(bundle);
                    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_frame, f);
                    transaction.commit();
                }
            });
        } else {
            finish();
        }
    }
    private void setUpToolBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (backButtonVisibility) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            SupportUtil.actionBarColor(this, actionBar);
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }
}
