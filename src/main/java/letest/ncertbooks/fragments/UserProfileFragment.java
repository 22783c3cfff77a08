/*
 * Profile screen built on BaseProfileFragment. It runs in one of two modes: profile mode shows the
 * user's classes, subscription card and profile section, and explore mode shows the explore
 * section and a login prompt. onViewCreated finds the views, sets the first visibilities and wires
 * the clicks. When premium features are on, it also registers a payment callback that refreshes
 * the premium home card until onDestroy removes it. Each onResume reloads the saved class
 * selections into the flexbox list, the membership expiry text, the home card and the prime
 * layout. Login status from the base class dims or restores the content and animates into the
 * chosen mode once, after the first login.
 */
package letest.ncertbooks.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClassListAdapter3;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.ListMaintainer;
import com.login.LoginSdk;
import com.login.fragment.BaseProfileFragment;
import com.landelio.util.MCQClassUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTGetPremiumUIUtil;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;
import com.pelvivik.PDFViewer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.AppBaseUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

public class UserProfileFragment extends BaseProfileFragment implements View.OnClickListener {

    /**
     * Set only through newInstance or setProfileMode; it decides which sections are visible and
     * what the explore button says.
     */
    private boolean profileMode = false;
    private final List<ClassModel> classModels = new ArrayList<>();
    private boolean showActionBar;
    /**
     * Lets the animated mode switch in updateProfileViews run only on the first logged-in update;
     * later updates skip it.
     */
    private boolean isFirstPageLoadException = true;
    private TextView txtUserName;
    private TextView txtMembershipExpiry;
    private View layoutExploreView;
    private View layoutProfileView;
    private View layoutMainWrapper;

    private View layoutSubscription;

    private ClassListAdapter3 classListAdapter;

    private Button btnExplore;

    /**
     * Set in onAttach only when the host context implements ProfileStartListener; otherwise it
     * stays null and onStart sends no notice.
     */
    private ProfileStartListener profileListener;

    private View homePremiumGetCardLayout;

    private void setupPrimeLayout() {
        if (view == null) {
            return;
        }
        AppBaseUtil.getInstance().handlePrimeLayout(activity,
                view.findViewById(R.id.layout_ads));
    }

    public interface ProfileStartListener {
        public void onProfileStarted(boolean isStarted);
    }

    /**
     * Same as newInstance(false), which gives explore mode.
     */
    public static UserProfileFragment createDefault() {
        return newInstance(false);
    }

    public static UserProfileFragment newInstance(boolean isProfileMode) {
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setProfileMode(isProfileMode);
        return userProfileFragment;
    }

    /**
     * Returns this so the call can be chained. It must be called before onViewCreated to affect
     * the first visibilities.
     */
    public UserProfileFragment setProfileMode(boolean profileMode) {
        this.profileMode = profileMode;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in onViewCreated under the same hashCode() key.
        McqApplication.getInstance2().unregisterPmtCallback(hashCode());
    }

    /**
     * The payload is not read; each callback just re-evaluates the card.
     */
    private void updateHomeCard(Object data) {
        SupportUtil.pmtShowHideHomeCard(homePremiumGetCardLayout, activity);
    }

    /**
     * Subscriptions show only in profile mode and only after the user has saved class preferences.
     */
    private boolean isShouldShowSubscriptions() {
        return profileMode && UserPreferenceManager.isPreferenceSaved(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (profileListener != null) {
            profileListener.onProfileStarted(true);
        }
    }


    /**
     * Skipped for the editable layout. Otherwise it needs a completed registration, the expiry
     * view and premium features enabled.
     */
    private void showMembershipExpiry() {
        if (isProfileTypeEditable) {
            return;
        }
        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().isRegComplete()
                && txtMembershipExpiry != null && !PMTPreferences.isPMTFeatureDisable(activity)) {
            PMTSubscribePlanDataModel pmtSubscribePlanDataModel = PMTPreferences.getPmtSubscribePlanDataModel(activity);
            if (pmtSubscribePlanDataModel != null && pmtSubscribePlanDataModel.isUserSubscribed()) {

                if (pmtSubscribePlanDataModel.getSubscriptionRenewalModel() != null) {
                    if (!TextUtils.isEmpty(pmtSubscribePlanDataModel.getSubscriptionRenewalModel().getSubscriptionEndDate())) {
                        try {
                            // The stored end date is parsed as year-month-day with an English
                            // locale, then reformatted by PMTUtil. A parse failure is logged and
                            // the expiry text is left as it was.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date startDate = df.parse(pmtSubscribePlanDataModel.getSubscriptionRenewalModel().getSubscriptionEndDate());
                            String newDateString = PMTUtil.formatCreationTime(startDate);

                            txtMembershipExpiry.setText("Your membership will be expire on " + newDateString);
                            txtMembershipExpiry.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private View leaderboardView;

    @Override
    protected int getLayoutFile() {
        // The editable variant uses the older layout; onViewCreated and onResume branch on the
        // same flag, so their behaviour matches the layout chosen here.
        return isProfileTypeEditable ? R.layout.fragment_user_profile_view_old : R.layout.fragment_user_profile_view;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }

    @Override
    protected boolean onValidationNotPassed() {
        return false;
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }


    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded by instanceof, so a host that does not implement the interface is
        // ignored.
        if (context instanceof ProfileStartListener) {
            profileListener = (ProfileStartListener) context;
        }
    }

    @Override
    protected void onGetDataFromArguments(Bundle args) {
        showActionBar = args.getBoolean("show_action_bar", false);
    }


    private void updateProfileViews() {
        // Animated version of the direct setVisibility calls in onViewCreated; each section fades
        // over 200 ms.
        BaseAnimationUtil.alphaAnimation(layoutProfileView, profileMode ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(layoutSubscription, isShouldShowSubscriptions() ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(layoutExploreView, profileMode ? View.GONE : View.VISIBLE, 200);
        btnExplore.setText(profileMode ? "View Profile" : "Explore");
        btnProfileEdit.setVisibility(profileMode ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onViewCreated(View view) {
        txtUserName = view.findViewById(R.id.txtUserName);
        txtMembershipExpiry = view.findViewById(R.id.txtMembershipExpiry);
        layoutExploreView = view.findViewById(R.id.layout_explore);
        layoutProfileView = view.findViewById(R.id.layout_profile);
        layoutMainWrapper = view.findViewById(R.id.layout_main_wrapper);
        leaderboardView = view.findViewById(R.id.txtLeaderBoard);
        layoutSubscription = view.findViewById(R.id.card_subscription);
        {
            // The first visibilities are set without animation so the screen opens in the right
            // mode; later mode changes go through updateProfileViews.
            layoutProfileView.setVisibility(profileMode ? View.VISIBLE : View.GONE);
            layoutSubscription.setVisibility(isShouldShowSubscriptions() ? View.VISIBLE : View.GONE);
            layoutExploreView.setVisibility(profileMode ? View.GONE : View.VISIBLE);
        }
        btnExplore = view.findViewById(R.id.btnExplore);
        View ivEditLayout = view.findViewById(R.id.ivEditLayout);
        View includedActionBar = view.findViewById(R.id.custom_actionbar_fragment);

        view.findViewById(R.id.layout_performance).setOnClickListener(this);
        view.findViewById(R.id.layout_history).setOnClickListener(this);
        leaderboardView.setOnClickListener(this);
        view.findViewById(R.id.layout_offline_pdf_download).setOnClickListener(this);
        view.findViewById(R.id.layout_offline_pdf_bookmark).setOnClickListener(this);
        view.findViewById(R.id.layout_bookmarked_question).setOnClickListener(this);
        view.findViewById(R.id.layout_updates_bookmarks).setOnClickListener(this);
        view.findViewById(R.id.layout_share).setOnClickListener(this);
        view.findViewById(R.id.layout_rate).setOnClickListener(this);
        view.findViewById(R.id.layout_subscription).setOnClickListener(this);


        // The editable layout shows the edit section and blocks touches on the email view; the
        // other layout hides the name view instead.
        if (isProfileTypeEditable) {
            ivEditLayout.setVisibility(View.VISIBLE);
            disableViewTouch(tvEmail);
        } else {
            ivEditLayout.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }

        // The fragment's own action bar shows only when show_action_bar was passed as true.
        includedActionBar.setVisibility(showActionBar ? View.VISIBLE : View.GONE);

        btnExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McqApplication.getInstance2().openLoginFlow(true);
            }
        });

        view.findViewById(R.id.txtCardEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPreferenceActivity.launch(activity);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_class_list);
        // A flexbox in row direction wraps the class chips onto new lines, aligned to the start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // Gets the classModels list itself. refreshSelectedClasses refills that same final list in
        // place and then notifies the adapter.
        classListAdapter = new ClassListAdapter3(activity, classModels, null);
        recyclerView.setAdapter(classListAdapter);

        homePremiumGetCardLayout = view.findViewById(R.id.layout_alert);
        // Hidden first so it stays hidden for the editable layout or when premium features are
        // off.
        if (homePremiumGetCardLayout != null) {
            homePremiumGetCardLayout.setVisibility(View.GONE);
        }
        if (!isProfileTypeEditable && !PMTPreferences.isPMTFeatureDisable(activity)) {
            if (homePremiumGetCardLayout != null) {
                homePremiumGetCardLayout.setVisibility(View.VISIBLE);
            }
            PMTGetPremiumUIUtil uiUtil = new PMTGetPremiumUIUtil(activity, "home_page");
            uiUtil.handleCardAndHomeActivity(homePremiumGetCardLayout, txtMembershipExpiry);
            // Keyed by hashCode() so that onDestroy can unregister the same callback.
            McqApplication.getInstance2().registerPmtCallback(hashCode(), data -> updateHomeCard(data));
        }
    }

    private void refreshSelectedClasses() {
        // Without saved preferences, the list and adapter are left unchanged.
        if (UserPreferenceManager.isPreferenceSaved(activity)) {
            List<ClassModel> mSelectedCategories = ListMaintainer.getList(activity,
                    "UserPreference", new TypeToken<List<ClassModel>>() {
                    });
            // Cleared before refilling so repeated resumes do not duplicate entries. A missing or
            // empty stored list leaves it empty.
            classModels.clear();
            if (mSelectedCategories != null && mSelectedCategories.size() > 0) {
                classModels.addAll(matchSelections(mSelectedCategories));
            }
            if (classListAdapter != null) {
                classListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the stored classes that match the saved preference entries, in the order of the
     * entries, and marks each one selected. For example, entries with category ids 7 then 3,
     * checked against stored ids 3, 5 and 7, give [7, 3], and 5 is dropped. An entry with no
     * matching class is skipped, and a null selection list gives an empty result. The inner loop
     * stops at the first id match.
     */
    private List<ClassModel> matchSelections(List<ClassModel> list) {
        List<ClassModel> selectedCategories = new ArrayList<>();

        List<UserPreferencesEntity> mSelectedUserPreferencesEntities = UserPreferenceManager.getSelectionList(activity);
        if (mSelectedUserPreferencesEntities != null) {

            for (UserPreferencesEntity mSelectedUserPreferencesEntity : mSelectedUserPreferencesEntities) {
                for (ClassModel mSelectedClassModel : list) {
                    if (mSelectedUserPreferencesEntity.getCategoryId() == mSelectedClassModel.getId()) {
                        mSelectedClassModel.setSelected(true);
                        selectedCategories.add(mSelectedClassModel);
                        break;
                    }
                }
            }
        }

        return selectedCategories;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelectedClasses();
        showMembershipExpiry();
        // Same premium condition as the card setup in onViewCreated, so the card is refreshed only
        // where it was shown.
        if (!isProfileTypeEditable && !PMTPreferences.isPMTFeatureDisable(activity)) {
            SupportUtil.pmtShowHideHomeCard(homePremiumGetCardLayout, activity);
        }
        setupPrimeLayout();
    }

    @Override
    protected void onEditButtonClicked() {
        UserProfileActivity.open(activity, true, true);
    }

    @Override
    protected void onEditModeUpdate(boolean isEditMode) {
        if (ivEditImage != null) {
            ivEditImage.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected void onLoginUpdateStatus(boolean isLoggedIn) {
        // The login dimming and the mode animation apply only to the non-editable layout.
        if (!isProfileTypeEditable) {
            if (isLoggedIn) {
                layoutMainWrapper.setAlpha(1f);
                if (isFirstPageLoadException) {
                    isFirstPageLoadException = false;
                    updateProfileViews();
                }
            } else {
                // When logged out, the content is dimmed to 30% opacity, the explore button
                // becomes a login prompt and editing is hidden.
                btnExplore.setText("Login or Sign up");
                txtUserName.setText("Login or Sign up to get explore");
                layoutMainWrapper.setAlpha(.3f);
                btnProfileEdit.setVisibility(View.GONE);
            }


        }


        // Runs for both layouts and both login states, and replaces the prompt text whenever the
        // login SDK has a stored name.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserName())) {
            if (txtUserName != null) {
                txtUserName.setText(LoginSdk.getInstance().getUserName());
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clickable views first; ids not matched below are left to
        // it.
        super.onClick(view);
        if (view.getId() == R.id.layout_performance) {
            // The performance, history, leaderboard and subscription rows need a completed
            // registration and otherwise show a login toast. The offline PDF, bookmark, share and
            // rate rows open without it.
            if (isRegComplete) {
                MCQClassUtil.openPerformanceActivity(activity,
                        LoginSdk.getInstance().getUserId());
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }

        } else if (view.getId() == R.id.layout_history) {
            if (isRegComplete) {
                startActivity(new Intent(activity, HistoryActivity.class));
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (view.getId() == R.id.txtLeaderBoard) {
            if (isRegComplete) {
                SupportUtil.openMockLeaderBoard(activity);
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (view.getId() == R.id.layout_subscription) {
            if (isRegComplete) {
                // Even for a registered user, the subscription screen opens only if premium
                // features are enabled.
                if (PMTPreferences.isPMTFeatureDisable(activity)) {
                    SupportUtil.showToastCentre(activity, "This feature will be available soon.");
                } else {
                    PMTUtil.openMySubscriptionActivity(activity);
                }
            } else {
                SupportUtil.showToastCentre(activity, "Please login first.");
            }
        } else if (view.getId() == R.id.layout_offline_pdf_download) {
            PDFViewer.openPdfDownloadedListActivity(activity);
        } else if (view.getId() == R.id.layout_offline_pdf_bookmark) {
            PDFViewer.openPdfBookmarkActivity(activity);
        } else if (view.getId() == R.id.layout_bookmarked_question) {
            McqApplication.getInstance2().openBookmarks(activity);
        } else if (view.getId() == R.id.layout_updates_bookmarks) {
            SupportUtil.openUpdatesActivity(activity, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);

        } else if (view.getId() == R.id.layout_share) {
            SupportUtil.share("", activity);
        } else if (view.getId() == R.id.layout_rate) {
            SupportUtil.rateUs(activity);

        }
    }


    @Override
    protected void onProfileConfigurationUpdate() {
        {
            setPlaceHolderIcon(R.drawable.user);
        }
    }

}
