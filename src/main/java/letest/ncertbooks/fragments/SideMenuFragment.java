/*
 * Side navigation menu. onCreateView inflates the menu layout, reads arguments and caches the host
 * activity. The first onResume wires click listeners on the menu rows and fills in the user's
 * name, email and image. onClick maps each row's view id to a screen, a store page or the login
 * flow. onStart and every onResume refresh the login view and user details, and onResume also
 * redraws the premium/ads area, so the menu follows login changes made on other screens.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.config.util.ConfigUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.pelvivik.PDFViewer;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.util.SupportUtil;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.NotificationListActivity;
import letest.ncertbooks.activity.SettingActivity;
import letest.ncertbooks.utils.AppBaseUtil;

public class SideMenuFragment extends BaseFragment implements
        View.OnClickListener {

    private View layout;
    private AppCompatImageView ivUserImage;
    private TextView txtUserName, txtEmail;
    private Activity activity;
    /**
     * Read from the is_exam_visible argument; stays INVISIBLE when no arguments are given.
     */
    private int isExamVisivle = View.INVISIBLE;


    /**
     * Does nothing when the layout is not inflated yet or the id is not in the layout.
     */
    private void changeVisibility(int layoutId, int visiblity) {
        if (layout != null && layout.
                findViewById(layoutId) != null)
            layout.
                    findViewById(layoutId).setVisibility(visiblity);
    }


    private void updatePrimeLayout() {
        if (layout == null) {
            return;
        }
        AppBaseUtil.getInstance().handlePrimeLayout(activity,
                layout.findViewById(R.id.layout_ads));

    }


    private void setAdsEnabled(boolean isEnable) {
        McqApplication.getInstance2().openLoginFlow(false);
    }

    /**
     * Runs from the first onResume before isInitilaized is set, so its own loadData call returns
     * at once; the loadData call that follows in onResume is the one that fills the views.
     */
    private void init() {
        if (layout != null) {
            initViews();
            loadData(getContext());
        }
    }

    // Set once the views have been initialized on the first resume
    private boolean isInitilaized = false;

    private void initDataFromArgs() {
        if (getArguments() != null) {
            isExamVisivle = getArguments().getInt("is_exam_visible", View.INVISIBLE);
        }

    }

    /**
     * Must run before loadData, because the text and image views looked up here are the ones
     * loadData writes to.
     */
    private void initViews() {
        txtUserName = layout.findViewById(R.id.tvUserName);
        txtEmail = layout.findViewById(R.id.txtEmail);
        ivUserImage = layout.findViewById(R.id.ivAccountImage);
        layout.findViewById(R.id.layout_home).setOnClickListener(this);
        layout.findViewById(R.id.layout_bookmarks).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_pdf_download)
                .setOnClickListener(this);
        layout.findViewById(R.id.layout_offline_pdf_view).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_article_bookmarks).setOnClickListener(this);
        layout.findViewById(R.id.layout_more_apps).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_share).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_rate).setOnClickListener(this);
        layout.findViewById(R.id.layout_privacy_policy).setOnClickListener(this);
        layout.findViewById(R.id.layout_disable_ads).setOnClickListener(this);
        layout.findViewById(R.id.rl_login).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_notifications).setOnClickListener(this);
        layout.findViewById(R.id.layout_nav_settings).setOnClickListener(this);
        // The bookmarks row is shown only when the SDK allows it. The more-apps row is hidden when
        // there is no account name, which is the same condition moreApps needs to build its store
        // link.
        if (MockerPaidSdk.getInstance() != null) {
            if (MockerPaidSdk.getInstance().isProfileBookmarkViewVisible())
                changeVisibility(R.id.layout_bookmarks, View.VISIBLE);
            if (TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName()))
                changeVisibility(R.id.layout_more_apps, View.GONE);
        }


    }

    private void loadData(Context context) {

        // Guards the call from onStart, which runs before the first onResume has looked up the
        // views.
        if (!isInitilaized) {
            return;
        }
        if (MockerPaidSdk.isValidLoginDetails()) {
            // Checking txtUserName alone covers all three views, since initViews assigns them
            // together.
            if (txtUserName != null) {
                LoginUtil.loadUserImage(McqApplication.getInstance2().getLoginSdk().getUserImage(), ivUserImage);
                txtUserName.setText(LoginSdk.getInstance().getUserName());
                txtEmail.setText(LoginSdk.getInstance().getEmailId());
            }
        }
    }

    private void moreApps() {
        try {
            // Any failure here, including no app being able to open the link, is caught and only
            // logged.
            if (MockerPaidSdk.getInstance() != null && !TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName()))
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id="
                                + MockerPaidSdk.getInstance().getAccountName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rateUs() {

        // Built from the running app's own package name, so the store opens this app's listing. If
        // no app handles the market scheme, the ActivityNotFoundException is logged and nothing
        // opens.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The offline toast does not return early, so the tapped row is still opened below.
        if (!ConfigUtil.isConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        if (id == R.id.layout_home) {
            SupportUtil.openMockLeaderBoard(activity);
        } else if (id == R.id.layout_bookmarks) {
            McqApplication.getInstance2().openBookmarks(activity);
        } else if (id == R.id.layout_nav_pdf_download) {
            PDFViewer.openPdfDownloadedListActivity(activity);

        } else if (id == R.id.layout_offline_pdf_view) {
            PDFViewer.openPdfBookmarkActivity(activity);
        } else if (id == R.id.layout_nav_article_bookmarks) {
            // Uses the app's own SupportUtil rather than the SDK one imported above. It passes the
            // stored daily update ids and the title for the screen.
            letest.ncertbooks.utils.SupportUtil.openUpdatesActivity(activity, letest.ncertbooks.utils.SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (id == R.id.layout_privacy_policy) {
            letest.ncertbooks.utils.SupportUtil.callBrowserActivity(activity, "https://app-policies.example/app-privacy-policy/tc", getResources().getString(R.string.privacy_policy));
        } else if (id == R.id.layout_more_apps) {
            moreApps();
        } else if (id == R.id.layout_nav_share) {
            SupportUtil.share("", activity);
        } else if (id == R.id.layout_nav_rate) {
            rateUs();
        } else if (id == R.id.layout_disable_ads) {
            setAdsEnabled(false);
        } else if (id == R.id.rl_login) {
            McqApplication.getInstance2().openLoginFlow(false);
        } else if (id == R.id.layout_nav_notifications) {
            startActivity(new Intent(activity, NotificationListActivity.class));
        } else if (id == R.id.layout_nav_settings) {
            startActivity(new Intent(activity, SettingActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        layout = inflater.inflate(R.layout.mm_layout_side_menu, container, false);
        initDataFromArgs();
        activity = getActivity();
        return layout;
    }

    @Override
    public void onRefreshFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInitilaized) {
            init();
            isInitilaized = true;
        }
        // Called on every resume so that returning from the login flow shows the new user details.
        loadData(getContext());
        updatePrimeLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Updates the login section from the current login state before the user details are
        // reloaded.
        SupportUtil.handleLoginView(getContext(), layout);
        loadData(getContext());
    }
}
