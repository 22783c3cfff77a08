/*
 * Shows the signed-in user's name, picture and stored point balance, and routes taps on seven menu
 * rows to other screens or actions. onCreateView only inflates the layout and records the
 * activity; binding and filling happen through init, called from onRefreshFragment, and isLoaded
 * limits that to one pass made with a view. Profile data is read only when login details are
 * valid; otherwise the rows still get listeners but the text fields keep their layout contents.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.HelpSupportActivity;
import gk.mokerlib.paid.activity.TransactionHistoryActivity;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * Profile tab; its views are bound and filled only the first time onRefreshFragment is called
 * after the view has been inflated.
 */
public class UserProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs, so init does nothing for a refresh that arrives earlier.
     */
    private View view;
    private TextView tvUserName, tvPoints;
    private AppCompatImageView ivProfilePic;
    private String userName;
    private Activity activity;
    private int points;
    private String photoUrl;
    /**
     * Private and set only in onRefreshFragment, so once true, later refreshes never rebind or
     * reload the profile.
     */
    private boolean isLoaded = false;

    public UserProfileFragment() {

    }

    /**
     * initViews must run before loadData, which writes to tvUserName, tvPoints and ivProfilePic.
     */
    private void init () {
        if (view != null) {
            initViews();
            loadData();
        }
    }

    private void initViews() {
        tvUserName = view.findViewById(R.id.tvUserName);
        tvPoints = view.findViewById(R.id.tvUserPoints);

        ivProfilePic = view.findViewById(R.id.ivProfilePic);

        // All seven rows share this fragment as listener; onClick tells them apart by view id.
        view.findViewById(R.id.ll_exams).setOnClickListener(this);
        view.findViewById(R.id.ll_payment_history).setOnClickListener(this);
        view.findViewById(R.id.ll_edit_profile).setOnClickListener(this);
        view.findViewById(R.id.ll_app_settings).setOnClickListener(this);
        view.findViewById(R.id.ll_share_app).setOnClickListener(this);
        view.findViewById(R.id.ll_faq).setOnClickListener(this);
        view.findViewById(R.id.ll_help_support).setOnClickListener(this);
    }

    private void loadData() {
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }

        userName = LoginSdk.getInstance().getUserName();

        // The picture is loaded through SupportUtil into ivProfilePic using the image reference
        // from LoginSdk.
        SupportUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivProfilePic);

        // The balance comes from shared preferences under "userPoints", not from LoginSdk.
        points = SharedPrefUtil.getInt(getContext(), "userPoints");

        tvUserName.setText(userName);

        // For example 40 stored points displays "Available points : 40".
        tvPoints.setText("Available points : " + points);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_exams) {
            // activity comes from onCreateView, so every branch depends on the view having been
            // created.
            SupportUtil.openExamPage(activity);
        } else if (id == R.id.ll_payment_history) {
            Intent i = new Intent(activity, TransactionHistoryActivity.class);
            activity.startActivity(i);
        } else if (id == R.id.ll_edit_profile) {
            SupportUtil.openProfile(activity, true);
        } else if (id == R.id.ll_app_settings) {
            // no action for app settings
        } else if (id == R.id.ll_share_app) {
            SupportUtil.share("", activity);
        } else if (id == R.id.ll_faq) {
            Intent i = new Intent(activity, HelpSupportActivity.class);
            activity.startActivity(i);
        } else if (id == R.id.ll_help_support) {
            // Opens the help page inside the app's web view, titled "Help And Support".
            SupportUtil.openLinkInWebView(activity, "https://support.example/help-support", "Help And Support");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.view = inflater.inflate(R.layout.paid_frag_profile, container, false);
        // Captured here for use by loadData and onClick.
        activity = getActivity();
        return this.view;
    }

    @Override
    public void onRefreshFragment() {
        // isLoaded stays false while the view is null, so binding is retried on a later refresh.
        if (!isLoaded) {
            init();
            isLoaded = view != null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the inflated layout to SupportUtil.handleLoginView each time the fragment starts.
        SupportUtil.handleLoginView(getContext(), view);
    }
}
