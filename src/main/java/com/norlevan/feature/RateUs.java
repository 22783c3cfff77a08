/*
 * Decides, from dates kept in UserPreference, whether to ask the user for a rating, and then shows
 * either an inflated rating screen inside a caller's layout or the review API flow. A caller
 * creates the shared instance with newInstance, applies the chained setters, calls init to load
 * the stored dates and settle isShowUI, and then calls showUI from each screen that may host the
 * prompt. While the stored first-install flag is set, the check measures from the install date;
 * once that check passes the flag is cleared and later checks measure from the last-usage date.
 * Each inflated screen resets both stored dates, and the layouts that received it are kept so
 * either button can clear them all.
 */
package com.norlevan.feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevan.R;
import com.norlevan.utility.DateUtil;
import com.norlevan.utility.ReviewApi;
import com.norlevan.utility.UIModel;
import com.norlevan.utility.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class RateUs {

    private final Activity activity;
    private final String packageName;

    /**
     * This is for rating prompt first show
     */
    private long sessionFirstInstallTime;
    /**
     * When true, showUI shows the prompt only on its first qualifying call for this instance; the
     * default is true.
     */
    private boolean ratingShowOnlyOnce;
    /**
     * When true and showUI gets a null layout, the review API flow is requested instead of the
     * inflated screen.
     */
    private boolean ratingApi;
    /**
     * This is for rating prompt repeat
     */
    private long sessionRepeatTime;
    /**
     * This is for rating prompt further repeat (after repeat)
     */
    private long sessionDifferenceTimeInHours;
    /**
     * Configured switch; when true, a tap on the negative button sets
     * isRatingNegativeButtonPressedAndNotShow, which blocks later showUI calls on this instance.
     */
    private boolean negativeButtonPressedAndNotShowRating;

    private UIModel uiData;

    private final UserPreference userPref;
    private final ReviewApi reviewApi;
    /**
     * Every layout the screen was inflated into, so a button tap can empty all of them;
     * cleanUpParentLayouts clears the list afterwards.
     */
    private List<RelativeLayout> viewGroup = new ArrayList<>();

    /**
     * Date strings read from UserPreference in init and passed unchanged to DateUtil; they stay
     * null until init runs.
     */
    private String sessionInstallTime;
    private String sessionLastTime;
    private String sessionCurrentTime;

    /**
     * Last instance made by newInstance; getInstance returns null before the first call, and each
     * newInstance call replaces it along with all its in-memory flags.
     */
    private static RateUs rateUs;

    // Tell flag validate
    private boolean isShowUI = false;
    /**
     * Set by the first showUI call that passes the date and rating checks; later calls must then
     * also pass the only-once and negative-button checks.
     */
    private boolean isShowFirstTime = false;

    // Tell negative button pressed
    private boolean isRatingNegativeButtonPressedAndNotShow = false;


    // Default value
    private static final long DEFAULT_FIRST_INSTALL_TIME = 48;
    private static final boolean DEFAULT_SINGLE_USE_ONLY = true;
    private static final long DEFAULT_REPEAT_TIME = 72;
    private static final long DEFAULT_DIFFERENCE_TIME = 24;
    private static final boolean DEFAULT_RATING_API = true;

    public static RateUs getInstance() {
        return rateUs;
    }

    public static RateUs newInstance(Activity activity) {
        rateUs = new RateUs(activity);
        return rateUs;
    }

    private RateUs(Activity activity) {
        this.activity = activity;
        packageName = this.activity.getApplicationContext().getPackageName();

        // Initialise the data
        sessionFirstInstallTime = DEFAULT_FIRST_INSTALL_TIME;
        ratingShowOnlyOnce = DEFAULT_SINGLE_USE_ONLY;
        ratingApi = DEFAULT_RATING_API;  // by default true
        sessionRepeatTime = DEFAULT_REPEAT_TIME;
        sessionDifferenceTimeInHours = DEFAULT_DIFFERENCE_TIME;
        negativeButtonPressedAndNotShowRating = false; // by default false

        // User Preference
        userPref = new UserPreference(this.activity, packageName);

        // Review Api
        reviewApi = new ReviewApi(activity);
    }


    /**
     * Validation session
     */
    private boolean isFirstInstallCheckSession() {

        // Calculation differences in hours
        long differenceInHours = DateUtil.differenceBetween(sessionCurrentTime, sessionInstallTime);

        // Opens a window strictly between the first-install and repeat thresholds: with defaults
        // 48 and 72, a difference of 50 returns true, 30 returns false and changes nothing, and 80
        // resets both stored dates and returns false so counting starts again. If the
        // first-install threshold is set at or above the repeat threshold, the window is empty.
        if (differenceInHours > sessionFirstInstallTime) {
            if (differenceInHours < sessionRepeatTime) {
                return true;
            } else {
                updateLastUsageDate(true);
            }

        }
        return false;
    }

    private boolean isUserActiveAndValidSession() {

        // Calculation differences in hours
        long differenceInHours = DateUtil.differenceBetween(sessionCurrentTime, sessionLastTime);

        // Same window measured from last usage: with defaults 24 and 72, 30 returns true, 10
        // returns false, and 72 or more stores a new last-usage date only, leaving the install
        // date as it is.
        if (differenceInHours > sessionDifferenceTimeInHours) {

            if (differenceInHours < sessionRepeatTime) {
                return true;
            } else {
                updateLastUsageDate(false);
            }

        }
        return false;
    }


    /**
     * Set Function (Initialisation / Configuration)
     */
    public RateUs setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
        return this;
    }

    public RateUs setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
        return this;
    }

    public RateUs setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
        return this;
    }

    public RateUs setSessionDifferenceTime(long sessionDifferenceTimeInHours) {
        this.sessionDifferenceTimeInHours = sessionDifferenceTimeInHours;
        return this;
    }

    public RateUs setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
        return this;
    }

    public RateUs setUiData(UIModel uiData) {
        this.uiData = uiData;
        return this;
    }

    public RateUs setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
        return this;
    }


    /**
     * This life cycle CALL OPERATION (Initialization)
     */
    public void init() {

        // Must run before showUI, because only this path can set isShowUI; the three dates are
        // read first since both session checks use them.
        sessionInstallTime = userPref.getInstallationDate();
        sessionLastTime = userPref.getLastUsageDate();
        sessionCurrentTime = userPref.getCurrentDate();

        // Process sessions
        startDateValidationProcess();
    }

    private void startDateValidationProcess() {
        // The stored first-install flag picks which check applies; it is cleared only when the
        // install-based window passes, so later init calls use the last-usage check. isShowUI is
        // only ever set to true here, never reset.
        if (userPref.isFirstInstallCheck()) {
            if (isFirstInstallCheckSession()) {
                userPref.setFirstInstallCheck(false);
                isShowUI = true;
            }
        } else {
            if (isUserActiveAndValidSession()) {
                isShowUI = true;
            }
        }
    }

    /**
     * This screen CALL OPERATION (UI SHOW)
     */
    public void showUI(RelativeLayout viewGroup) {
        // Nothing is shown unless init found a valid window and UserPreference reports no
        // submitted rating.
        if (isShowUI && userPref != null && !userPref.isRatingSubmitted()) {

            if (isShowFirstTime) {
                // Repeat calls show again only when ratingShowOnlyOnce is false and the negative
                // button has not blocked it; with the default only-once value, a second screen
                // calling showUI shows nothing.
                if (!isRatingNegativeButtonPressedAndNotShow && !ratingShowOnlyOnce) {
                    if (viewGroup != null) {
                        addScreenOnView(viewGroup);
                    } else {
                        // A null layout leaves nothing to inflate into, so the review API flow
                        // takes its place if enabled; this path does not update the stored dates.
                        if (ratingApi) {
                            requestReviewFlow();
                        }
                    }
                }
            } else {
                // for First time
                isShowFirstTime = true;

                // The first qualifying call always shows, whatever ratingShowOnlyOnce says.
                if (viewGroup != null) {
                    addScreenOnView(viewGroup);
                } else {
                    if (ratingApi) {
                        requestReviewFlow();
                    }
                }
            }
        }
    }

    /**
     * ----------------------- FOR RATING BUILDER ----------------------------------
     */
    private void addScreenOnView(RelativeLayout viewGroup) {
        // Recorded before inflating so a button tap can clear this layout together with any
        // earlier ones.
        this.viewGroup.add(viewGroup);
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Existing children are removed so the rating screen replaces the layout's content;
        // inflate with a root attaches the layout and returns that root, which setViewHolder then
        // searches.
        viewGroup.removeAllViews();
        View view = inflater.inflate(R.layout.rating_screen, viewGroup);

        setViewHolder(view);
    }

    private View setViewHolder(final View inflateView) {

        TextView txtRateTitle = inflateView.findViewById(R.id.tv_rate_title);
        TextView tvMessage = inflateView.findViewById(R.id.tv_message);
        Button btnNegative = inflateView.findViewById(R.id.btn_negative);
        Button btnPositive = inflateView.findViewById(R.id.btn_positive);

        // With no UIModel the layout's own texts are kept; an empty title also keeps the layout's
        // title.
        if (uiData != null) {
            String title = uiData.getTitle();
            if (!title.equals("") && txtRateTitle != null) {
                txtRateTitle.setText(title);
            }
            tvMessage.setText(uiData.getBody());
            btnPositive.setText(uiData.getPositiveButton());
            btnNegative.setText(uiData.getNegativeButton());
        }

        // Don't show Dialog session again
        if (ratingShowOnlyOnce) {
            // Persists the only-once setting when it is on; the call after this block resets both
            // last-usage and install dates, so both windows count again from this showing.
            userPref.setRatingShowOnlyOnce(true);
        }

        // update last usages to session
        updateLastUsageDate(true);


        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every layout holding the screen; the block set below lasts only for this
                // instance, not across newInstance calls.
                cleanUpParentLayouts();

                // Negative Button pressed and RATE-US not show more screens
                if (negativeButtonPressedAndNotShowRating) {
                    isRatingNegativeButtonPressedAndNotShow = true;
                }

            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page, removes the screen, then marks the rating submitted so
                // showUI's isRatingSubmitted check fails from then on.
                launchRateUs(activity);
                cleanUpParentLayouts();
                userPref.ratingSubmitted();
            }
        });

        return inflateView;
    }

    private void cleanUpParentLayouts() {
        // Null entries and already empty layouts are skipped; clearing the list afterwards leaves
        // no layouts held once the screen is gone.
        for (RelativeLayout layout : viewGroup) {
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
            }
        }
        viewGroup.clear();
    }

    private void updateLastUsageDate(boolean status) {

        // Always stores a new last-usage date; with status true it also resets the install date,
        // which restarts the first-install window.
        userPref.updateLastUsageDate();

        if (status) {
            userPref.reInitializeInstallationDate();
        }


    }

    /**
     * Launch Google Play Store
     */
    private void launchRateUs(Activity activity) {
        // Builds the store listing link for this app's own package and opens it with ACTION_VIEW,
        // handled by whichever app claims the link.
        String link = "https://play.google.com/store/apps/details?id=" + packageName;
        Uri uri = Uri.parse(link);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void requestReviewFlow() {
        // Delegates to ReviewApi, built in the constructor from the same activity.
        if (reviewApi != null) {
            reviewApi.requestReviewFlowAPI();
        }
    }
}
