/*
 * Shows a profile and menu screen for the paid mock-test library: the signed-in user's name, email
 * and picture, plus rows for profile, saved questions, language, leaderboard, sharing, more apps,
 * the social page, rating, the two exam pickers and logout. onCreateView inflates the layout and
 * reads two exam-row visibilities from the arguments. The first onResume binds the views, wires
 * every row to onClick and shows or hides rows from MockerPaidSdk settings. After that, each
 * onStart and onResume refreshes the user details from LoginSdk. onClick sends each row id to an
 * activity, a SupportUtil helper or the logout dialog.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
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
import com.helper.callback.Response;
import com.login.LoginSdk;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.BookmarkListActivity;
import gk.mokerlib.paid.activity.PaidUserProfileActivity;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.util.SupportUtil;

public class PaidUserProfileFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvUserName, tvEmail;
    private AppCompatImageView ivProfilePic;
    private View view;
    // INVISIBLE means no visibility was passed in the arguments
    private int isExamVisible = View.INVISIBLE, isExamVisiblePYP = View.INVISIBLE;
    /**
     * Host activity, captured in onCreateView and used as the context for every navigation call.
     */
    private Activity activity;
    /**
     * False until views are bound in onResume; loadData does nothing while it is false, so onStart
     * on the first showing leaves the views untouched.
     */
    private boolean isLoaded = false;
    private String defFBMockers = "https://www.social.example/app-page/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read right after inflating, so the exam visibility values are ready
        // before the first onResume calls initViews.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_user_profile, container, false);
        initDataFromArgs();
        activity = getActivity();
        return view;
    }

    private void initDataFromArgs() {
        if (getArguments() != null) {
            isExamVisible = getArguments().getInt("is_exam_visible", View.INVISIBLE);
            isExamVisiblePYP = getArguments().getInt("is_exam_visible_pyp", View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The inflated root goes to SupportUtil on every start, before the user details are
        // refreshed.
        SupportUtil.handleLoginView(getContext(), view);
        loadData(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded is set only after init returns, so the loadData call inside init is skipped on
        // the first resume, and the call just after the flag is set fills the views.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
        loadData(getContext());
    }

    private void init() {
        if (view != null) {
            initViews();
            loadData(getContext());
        }
    }

    /**
     * Fills the header from LoginSdk, but only when views are bound and MockerPaidSdk reports
     * valid login details; otherwise the current text is left as it is.
     */
    private void loadData(Context context) {
        if (isLoaded) {
            if (MockerPaidSdk.isValidLoginDetails()) {
                // tvUserName stays null until initViews has run, so this guards against a refresh
                // before binding.
                if (tvUserName != null) {
                    SupportUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivProfilePic);
                    tvUserName.setText(LoginSdk.getInstance().getUserName());
                    tvEmail.setText(LoginSdk.getInstance().getEmailId());
                }
            }
        }
    }

    private void initViews() {
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvEmail = (TextView) view.findViewById(R.id.tv_email);
        ivProfilePic = (AppCompatImageView) view.findViewById(R.id.ivProfilePic);
        view.findViewById(R.id.ll_change_exam).setOnClickListener(this);
        view.findViewById(R.id.ll_change_exam_pyp).setOnClickListener(this);
        view.findViewById(R.id.ll_view_profile).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_saved_que).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_change_language).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_leaderboard).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_share_app).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_more_apps).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_facebook_page).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_update).setOnClickListener(this);
        view.findViewById(R.id.ll_menu_logout).setOnClickListener(this);
        // Without an SDK instance, every row keeps the visibility from the layout.
        if (MockerPaidSdk.getInstance() != null) {
            // The saved-questions row is only ever made visible here, never hidden, so its default
            // comes from the layout.
            if (MockerPaidSdk.getInstance().isProfileBookmarkViewVisible()) {
                changeVisibility(R.id.ll_menu_saved_que, View.VISIBLE);
            }
            // With no account name, the more-apps row is hidden, because moreApps needs the name
            // to build its store link.
            if (TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName())) {
                changeVisibility(R.id.ll_menu_more_apps, View.GONE);
            }
            if (TextUtils.isEmpty(MockerPaidSdk.getInstance().getFacebookPage())) {
                changeVisibility(R.id.ll_menu_facebook_page, View.GONE);
            }
            // Disabling exams in the advanced MCQ property hides both exam rows, whatever the
            // arguments say.
            if (MockerPaidSdk.getInstance().getAdvanceMCQProperty() != null && MockerPaidSdk.getInstance().getAdvanceMCQProperty().isExamDisable()) {
                changeVisibility(R.id.ll_change_exam, View.GONE);
                changeVisibility(R.id.ll_change_exam_pyp, View.GONE);
            } else {
                // An argument such as View.GONE is applied directly. The INVISIBLE default means
                // no argument was given, and then the SDK's parent id decides.
                if (isExamVisible != View.INVISIBLE) {
                    changeVisibility(R.id.ll_change_exam, isExamVisible);
                } else {
                    updateExamSelectionVisibility();
                }

                if (isExamVisiblePYP != View.INVISIBLE) {
                    changeVisibility(R.id.ll_change_exam_pyp, isExamVisiblePYP);
                } else {
                    // updateExamSelectionVisibility sets both rows, so reaching it here also
                    // replaces any value applied to ll_change_exam just above.
                    updateExamSelectionVisibility();
                }
            }
        }
    }

    /**
     * Shows exactly one exam row: the PYP row when the SDK parent id equals the PYP id, and the
     * mock exam row otherwise.
     */
    private void updateExamSelectionVisibility() {
        if (MockerPaidSdk.getInstance().getParentId() == MockerPaidSdk.getPYP_ID()) {
            changeVisibility(R.id.ll_change_exam_pyp, View.VISIBLE);
            changeVisibility(R.id.ll_change_exam, View.GONE);
        } else {
            changeVisibility(R.id.ll_change_exam_pyp, View.GONE);
            changeVisibility(R.id.ll_change_exam, View.VISIBLE);
        }
    }

    /**
     * Missing roots or ids are ignored, so layouts without a given row do not throw.
     */
    private void changeVisibility(int viewId, int visible) {
        if (view != null)
            if (view.findViewById(viewId) != null)
                view.findViewById(viewId).setVisibility(visible);
    }

    private void openImpCatActivity(String cat, boolean isBookMark) {
    }

    private void openProfile(boolean isProfile, int requestCode) {
        SupportUtil.openProfile(activity, isProfile);
    }

    private void openBookmarkActivity() {
        Intent intent = new Intent(activity, BookmarkListActivity.class);
        startActivity(intent);
    }


    /**
     * Opens the store listing for this app's own package name.
     */
    private void rateUs() {
        SupportUtil.openAppInPlayStore(activity, activity.getPackageName());
    }

    /**
     * Opens the configured page URL with ACTION_VIEW; failures such as no app able to handle the
     * link are only printed.
     */
    private void facebook() {
        try {
            if (MockerPaidSdk.getInstance() != null && !TextUtils.isEmpty(MockerPaidSdk.getInstance().getFacebookPage())) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(MockerPaidSdk.getInstance().getFacebookPage()));
                startActivity(webIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a store developer-page link from the SDK account name and opens it. It does nothing
     * when the name is empty.
     */
    private void moreApps() {
        try {
            if (MockerPaidSdk.getInstance() != null && !TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName())) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + MockerPaidSdk.getInstance().getAccountName()));
                startActivity(webIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshFragment() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The offline toast does not stop the dispatch below, so the chosen action still runs.
        if (!ConfigUtil.isConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        if (id == R.id.ll_view_profile) {
            PaidUserProfileActivity.open(activity, false, true);
        } else if (id == R.id.ll_menu_saved_que) {
            openBookmarkActivity();
        } else if (id == R.id.ll_menu_change_language) {
            startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
        } else if (id == R.id.ll_menu_leaderboard) {
            SupportUtil.openMockLeaderBoard(activity);
        } else if (id == R.id.ll_menu_share_app) {
            SupportUtil.share("", activity);
        } else if (id == R.id.ll_menu_more_apps) {
            moreApps();
        } else if (id == R.id.ll_menu_facebook_page) {
            // Needs both an activity and a non-empty page URL; otherwise the tap does nothing.
            if (activity != null && MockerPaidSdk.getInstance() != null) {
                if (!TextUtils.isEmpty(MockerPaidSdk.getInstance().getFacebookPage())) {
                    SupportUtil.openFacebookIntent(activity, MockerPaidSdk.getInstance().getFacebookPage());
                }
            }
        } else if (id == R.id.ll_menu_update) {
            rateUs();
        } else if (id == R.id.ll_change_exam) {
            // Both exam rows open the same selection page with the same title and differ only in
            // the root id they pass.
            SupportUtil.openExamPage(activity, MockerPaidSdk.getMOCK_ID(), "Exam's Selection");
        } else if (id == R.id.ll_change_exam_pyp) {
            SupportUtil.openExamPage(activity, MockerPaidSdk.getPYP_ID(), "Exam's Selection");
        } else if (id == R.id.ll_menu_logout) {
            // The dialog carries out the logout flow; this fragment does nothing with the result.
            MockerDialogUtil.openDialogLogout(activity, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                }
            });
        }
    }
}
