/*
 * Builds and fills the premium subscription interface in four places: a screen container, a bottom
 * sheet, a full-screen daily popup and a compact card on card and home screens. It also builds an
 * expiry dialog and a user details dialog. Each entry point first wires a view holder to its
 * inflated view and then calls fetchDataForSubscriptionPlan. That callback routes the result
 * either to the current plan list holder or, when isCardAndHomeActivity is set, to the card
 * holder, which may go on to open the expiry popup or the daily popup. The fields dialog,
 * mBottomSheetDialog and pmtViewHolder are shared by every entry point, and hidePopup cancels
 * whichever of the two is showing and drops the list holder. The view holders form a chain:
 * PMTBasicViewHolder fills the user count line and two avatars, PMTBaseViewHolder adds the title,
 * and PMTViewHolder adds the plan list and the purchase flow.
 */
package com.payment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTMetaDataModel;
import com.payment.model.PMTSubscribePlanDataModel;

import java.io.Serializable;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ALL")
public class PMTGetPremiumUIUtil {
    private Activity activity;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Shared by the daily popup, expiry and user details dialogs, and each new one overwrites the
     * reference, so hidePopup can only cancel the most recently created dialog.
     */
    private Dialog dialog;
    private String source;
    /**
     * Only set by the two-argument handleCardAndHomeActivity and may be null there, in which case
     * the expiry label is simply not written.
     */
    private TextView tvExpireStatus;

    /**
     * Set to true just before a card fetch and read then reset inside the network callback, so it
     * decides which handler receives the next result; it is false again after either success or
     * error.
     */
    private boolean isCardAndHomeActivity;

    /**
     * Created by PMTViewHolder.handleData; openStartPaymentActivity reads its selected position to
     * pick the plan.
     */
    private PMTGetPremiumAdapter pmtGetPremiumAdapter;

    private PMTBaseViewHolder pmtBaseViewHolder;
    private PMTViewHolder pmtViewHolder;

    public PMTGetPremiumUIUtil(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }


    /**
     * Expects the host layout to contain the subscribe container; the close icon is hidden because
     * this list is part of a screen rather than a dismissible popup.
     */
    public void handleActivity() {
        View viewById = activity.findViewById(R.id.pmt_ll_subscribe_plan_container);
        pmtViewHolder = new PMTViewHolder(viewById, activity, source, "premium_list_activity");
        pmtViewHolder.hideCrossButton();
        fetchDataForSubscriptionPlan();

    }

    /**
     * A disabled feature returns before any fetch; the sheet is forced to the expanded state after
     * show so the whole plan list is visible without dragging.
     */
    public void handleBottomSheet() {
        try {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }

            mBottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pmt_bottomsheet_payment_subscribe, null);
            pmtViewHolder = new PMTViewHolder(view, activity, source, "bottom_sheet");
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
            mBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            // Failures while building the sheet are rethrown, so the fetch below is never reached
            // in that case.
            throw new RuntimeException(e);
        }

        // Runs after the sheet is shown; the list holder hides its progress bar only when the
        // result arrives.
        fetchDataForSubscriptionPlan();

    }

    public void handleCardAndHomeActivity(View view) {
        // Passing null for the label means no expiry text is written for this overload.
        handleCardAndHomeActivity(view, null);
    }

    /**
     * Unlike handleBottomSheet, build failures are only printed and the fetch below still runs, so
     * its result goes to whatever pmtViewHolder holds at that moment.
     */
    public void handleDailyPopupDialog() {
        try {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                BaseUtil.showToast(activity, "Payment subscription is disabled");
                return;
            }
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.pmt_dialog_payment_subscribe);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_subscribe);
            pmtViewHolder = new PMTViewHolder(view, activity, source, "daily_popup");
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchDataForSubscriptionPlan();

    }


    /**
     * The parameter shadows the source field and is used only as the key for the shown mark. Each
     * gate returns silently: feature disabled, already shown for this source, user subscribed, no
     * metadata, or daily popup switched off in the metadata.
     */
    public void handleDailySubscribePopup(String source) {
        if (PMTPreferences.isPMTFeatureDisable(activity))
            return;

        boolean isDailyPopShown = PMTPreferences.isDailyPopShown(activity, source);
        if (isDailyPopShown)
            return;

        if (PMTPreferences.isUserSubscribe(activity)) {
            return;
        }

        PMTMetaDataModel pmtMetaDataModel = PMTPreferences.getPMTMetaDataModel(activity);
        if (pmtMetaDataModel == null) {
            return;
        }

        if (!pmtMetaDataModel.isDailyPopupEnable()) {
            return;
        }

        handleDailyPopupDialog();
        // The mark is written after the dialog call, which swallows its own build errors, so a
        // failed build still counts as shown.
        PMTPreferences.setDailyPopShown(activity, source);
    }

    private void fetchDataForSubscriptionPlan() {
        // Errors close any open popup, show an error toast and reset the card flag. A success goes
        // to the list holder, or to the card handler when the flag is set, for example:
        // handleCardAndHomeActivity sets the flag, onSuccess routes to
        // handleDataCardAndHomeActivity, and the flag returns to false.
        PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(activity, new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
            @Override
            public void onError(Exception e) {
                PMTNetworkCallback.super.onError(e);
                handleNoData();
                isCardAndHomeActivity = false;

            }

            @Override
            public void onSuccess(PMTSubscribePlanDataModel result) {
                if (!isCardAndHomeActivity)
                    handleData(result);
                else
                    handleDataCardAndHomeActivity(result);

                isCardAndHomeActivity = false;
            }
        });
    }


    /**
     * Refreshes the card only while its holder is enabled. Subscribed users get the expiry label
     * and then a possible renewal popup. Everyone else is offered the daily subscribe popup, which
     * is keyed by the source field.
     */
    public void handleDataCardAndHomeActivity(PMTSubscribePlanDataModel result) {
        if (PMTPreferences.isPMTFeatureDisable(activity))
            return;

        if (result == null)
            return;

        if (pmtBaseViewHolder != null && pmtBaseViewHolder.isEnabled())
            pmtBaseViewHolder.handleBaseData(result);

        if (result.isUserSubscribed()) {
            try {
                // The end date is parsed with the pattern yyyy-MM-dd. A parse failure is only
                // printed, leaving the label unchanged, and handleExpirePopup still runs
                // afterward.
                if (tvExpireStatus != null && tvExpireStatus.isEnabled() && result.getSubscriptionRenewalModel() != null && !TextUtils.isEmpty(result.getSubscriptionRenewalModel().getSubscriptionEndDate())) {
                    String expireDate = result.getSubscriptionRenewalModel().getSubscriptionEndDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Date date = sdf.parse(expireDate);
                    String format = PMTUtil.formatCreationTime(date);
                    tvExpireStatus.setText("Your membership will be expire on " + format);
                    tvExpireStatus.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleExpirePopup(result);

        } else {
            handleDailySubscribePopup(source);
        }

    }

    /**
     * Stored metadata must exist even though only the result's renewal model is read. The popup
     * appears only when that model asks for it and no expiry mark is stored yet, and the mark is
     * written right after it is shown.
     */
    private void handleExpirePopup(PMTSubscribePlanDataModel result) {
        if (PMTPreferences.isPMTFeatureDisable(activity))
            return;

        PMTMetaDataModel pmtMetaDataModel = PMTPreferences.getPMTMetaDataModel(activity);

        if (pmtMetaDataModel == null)
            return;

        if (result.getSubscriptionRenewalModel() != null && result.getSubscriptionRenewalModel().getIsShowRenewalPopUp()) {
            boolean isExpiryPopShown = PMTPreferences.isExpiryPopShown(activity);

            if (isExpiryPopShown)
                return;

            handleExpirePopupDialog(result);
            PMTPreferences.setExpiryPopShown(activity);

        }


    }

    /**
     * pmtViewHolder is null after hidePopup, so a result arriving after the popup has closed is
     * dropped.
     */
    private void handleData(PMTSubscribePlanDataModel result) {
        if (pmtViewHolder != null)
            pmtViewHolder.handleData(result);
    }

    /**
     * Any card view keeps whatever it showed from cached data; only popups are closed.
     */
    private void handleNoData() {
        hidePopup();
        PMTUtil.showErrorToast(activity);
    }


    /**
     * Replaces the shared dialog field. Only ParseException is caught: a bad end date prints the
     * error and the dialog is never shown. The close icon goes through hidePopup, which also drops
     * the list holder, and the get-premium button opens the list screen with the medium
     * expire_popup.
     */
    public void handleExpirePopupDialog(PMTSubscribePlanDataModel result) {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_plan_expire);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_expire);
            PMTBasicViewHolder pmtBasicViewHolder = new PMTBasicViewHolder(view, activity, source, "expire_popup");
            pmtBasicViewHolder.handleBasicData(result);
            TextView tvDate = view.findViewById(R.id.pmt_tv_my_subscribe_expire_date);

            String subscriptionEndDate = result.getSubscriptionRenewalModel().getSubscriptionEndDate();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = sdf.parse(subscriptionEndDate);
            String format = PMTUtil.formatCreationTime(date);
            tvDate.setText("Your membership will be expire on " + format);

            view.findViewById(R.id.cv_pmt_get_premium_expire).setOnClickListener(v -> PMTUtil.openPremiumListActivity(activity, "expire_popup"));
            view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
                try {
                    hidePopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefills name, email and phone from preferences and locks each field that already has a
     * value, by disabling it and removing its key listener, so only missing details can be typed.
     */
    public void handleUserCredPopupDialog() {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_user_cred);
            View view = dialog.findViewById(R.id.ll_pmt_dialog_user_cred);
            String userName = PMTPreferences.getUserName(activity);
            String emailId = PMTPreferences.getEmailId(activity);
            String userPhoneNumber = PMTPreferences.getUserPhoneNumber(activity);
            EditText etName = view.findViewById(R.id.pmt_dlg_et_name);

            if (!TextUtils.isEmpty(userName)) {
                etName.setText(userName);
                etName.setEnabled(false);
                etName.setKeyListener(null);

            }

            EditText etEmail = view.findViewById(R.id.pmt_dlg_et_email);

            if (!TextUtils.isEmpty(emailId)) {
                etEmail.setText(emailId);
                etEmail.setEnabled(false);
                etEmail.setKeyListener(null);
            }

            EditText etPhoneNumber = view.findViewById(R.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(userPhoneNumber)) {
                etPhoneNumber.setText(userPhoneNumber);
                etPhoneNumber.setEnabled(false);
                etPhoneNumber.setKeyListener(null);
            }


            // Cancel closes the dialog without saving anything.
            view.findViewById(R.id.tv_pmt_dialog_payment_cancel).setOnClickListener(v -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.cancel();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            });

            // Fields are checked in the order name, email, phone. The first empty one shows its
            // own hint as a toast and stops; only when all three are filled are they saved and the
            // dialog closed.
            view.findViewById(R.id.tv_pmt_dialog_payment_action).setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(etName.getText())) {
                        BaseUtil.showToast(activity, etName.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etEmail.getText())) {
                        BaseUtil.showToast(activity, etEmail.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etPhoneNumber.getText())) {
                        BaseUtil.showToast(activity, etPhoneNumber.getHint().toString());
                        return;
                    }

                    PMTPreferences.setUserName(activity, etName.getText().toString());
                    PMTPreferences.setEmailId(activity, etEmail.getText().toString());
                    PMTPreferences.setUserPhoneNumber(activity, etPhoneNumber.getText().toString());

                    if (dialog != null && dialog.isShowing())
                        dialog.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing pmtViewHolder makes later network results skip the list update; any error while
     * cancelling is only printed.
     */
    private void hidePopup() {
        try {
            if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.cancel();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }

            pmtViewHolder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A string passes only if it parses as a URL and converts to a URI. A bare name such as a.png
     * has no protocol and fails, which is how handleBasicData decides to prefix the image path.
     */
    public boolean isValidUrl(String url) {
        /* Try creating a valid URL */
        try {
            new URL(url).toURI();
            return true;
        }

        // If there was an Exception
        // while creating URL object
        catch (Exception e) {
            return false;
        }
    }

    /**
     * When the feature is disabled, the card is hidden if present and no fetch runs. Otherwise the
     * card holder is put in hide mode so subscribed users lose the card, cached plan data fills it
     * at once, a fresh fetch follows, and tapping the card opens the list screen with the medium
     * card.
     */
    public void handleCardAndHomeActivity(View viewById, TextView tvExpireStatus) {
        if (PMTPreferences.isPMTFeatureDisable(activity)) {
            if (viewById != null)
                viewById.setVisibility(View.GONE);
            return;
        }
        this.isCardAndHomeActivity = true;
        this.tvExpireStatus = tvExpireStatus;
        pmtBaseViewHolder = new PMTBaseViewHolder(viewById, activity, source, "card");
        pmtBaseViewHolder.setViewHide(true);
        PMTSubscribePlanDataModel pmtSubscribePlanDataModel = PMTPreferences.getPmtSubscribePlanDataModel(activity);
        if (pmtSubscribePlanDataModel != null)
            pmtBaseViewHolder.handleBaseData(pmtSubscribePlanDataModel);
        fetchDataForSubscriptionPlan();

        viewById.setOnClickListener(v -> PMTUtil.openPremiumListActivity(activity, "card"));
    }

    /**
     * The constructor needs the layout to contain the close icon, recycler, progress bar, terms
     * text and get-premium button, because it wires each one.
     */
    private class PMTViewHolder extends PMTBaseViewHolder implements View.OnClickListener {
        private RecyclerView recyclerView;
        private ProgressBar progressBar;
        private PMTSubscribePlanDataModel dataModel;

        public PMTViewHolder(View view, Activity activity, String source, String medium) {
            super(view, activity, source, medium);
            view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> hidePopup());
            recyclerView = view.findViewById(R.id.pmt_rv_price_item);
            progressBar = view.findViewById(R.id.pmt_pb_price_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            view.findViewById(R.id.pmt_tv_term_condition).setOnClickListener(this);
            view.findViewById(R.id.cv_pmt_get_premium).setOnClickListener(this);
        }

        /**
         * Base data goes first, so the title, users line and avatars are set and the hide check
         * runs. A new adapter is created only for a non-empty plan list; an empty or null list
         * leaves any previous adapter, and its selection, in place.
         */
        public void handleData(PMTSubscribePlanDataModel dataModel) {
            super.handleBaseData(dataModel);
            if (view == null)
                return;
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            this.dataModel = dataModel;
            if (recyclerView != null && dataModel.getSubscribePlanModels() != null && dataModel.getSubscribePlanModels().size() > 0) {
                pmtGetPremiumAdapter = new PMTGetPremiumAdapter(activity, dataModel);
                recyclerView.setAdapter(pmtGetPremiumAdapter);
            }
        }


        public void hideCrossButton() {
            view.findViewById(R.id.iv_dialog_close).setVisibility(View.GONE);
        }

        /**
         * The terms text opens a browser page, and any other click is the purchase button. Buying
         * requires the login SDK to exist, registration to be complete and a non-empty user id.
         * Otherwise a toast appears, and if the SDK exists a callback resumes the purchase after a
         * successful login while this holder's view is still enabled, and then login opens.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.pmt_tv_term_condition) {
                BaseUtil.openLinkInBrowserChrome(activity, "https://www.app.example/ads-free/terms-and-conditions");
            } else {
                if (LoginSdk.getInstance() == null ||
                        !LoginSdk.getInstance().isRegComplete() ||
                        TextUtils.isEmpty(LoginSdk.getUserFirebaseId(activity))) {
                    BaseUtil.showToast(activity, "Please Login First");

                    if (LoginSdk.getInstance() != null) {
                        LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
                            @Override
                            public void onLoginFailure(Exception e) {

                            }

                            @Override
                            public void onLoginSuccess() {
                                if (activity != null && PMTViewHolder.this.view != null && PMTViewHolder.this.view.isEnabled())
                                    openStartPaymentActivity();
                            }
                        });
                        LoginSdk.getInstance().openLogin(activity);
                    }
                    return;
                }

                openStartPaymentActivity();
            }
        }

        /**
         * Nothing happens unless a plan is selected and its index is inside the list. For example,
         * with 3 plans a selection of 2 sends the third plan, while a selection of -1 or 3 is
         * ignored. The chosen plan is passed with source and medium, and then any popup is closed.
         */
        private void openStartPaymentActivity() {

            if (dataModel != null && dataModel.getSubscribePlanModels() != null
                    && dataModel.getSubscribePlanModels().size() >= 1 && pmtGetPremiumAdapter != null
                    && pmtGetPremiumAdapter.getItemSelectedPosition() != -1 && dataModel.getSubscribePlanModels().size() > pmtGetPremiumAdapter.getItemSelectedPosition()) {
                Intent intent = new Intent(activity, PMTStartPaymentActivity.class);
                intent.putExtra("data", (Serializable) dataModel.getSubscribePlanModels().get(pmtGetPremiumAdapter.getItemSelectedPosition()));
                intent.putExtra("source", source);
                intent.putExtra("medium", medium);
                activity.startActivity(intent);

                hidePopup();
            }
        }
    }

    /**
     * Adds the title, taken from line1 and rendered as HTML, on top of the basic users line and
     * avatars.
     */
    private class PMTBaseViewHolder extends PMTBasicViewHolder {
        TextView tvTitle;

        public PMTBaseViewHolder(View view, Activity activity, String source, String medium) {
            super(view, activity, source, medium);
            tvTitle = view.findViewById(R.id.pmt_tv_title);
        }

        public void handleBaseData(PMTSubscribePlanDataModel dataModel) {
            // Null view or data returns before the title is touched and before the basic fill
            // runs.
            if (view == null)
                return;
            if (dataModel == null)
                return;

            tvTitle.setText(Html.fromHtml(dataModel.getLine1()));
            super.handleBasicData(dataModel);
        }
    }

    /**
     * Extends View only so it can be built with the activity context. isEnabled called on a holder
     * asks this holder object, which is enabled by default, while the wrapped layout lives in the
     * view field.
     */
    private class PMTBasicViewHolder extends View {

        protected final View view;
        protected Activity activity;
        protected ImageView ivUserImage1, ivUserImage2;
        private final TextView tvUsers;
        private boolean isViewHide;
        String source;
        String medium;


        public PMTBasicViewHolder(View view, Activity activity, String source, String medium) {
            super(activity);
            this.view = view;
            this.activity = activity;
            this.source = source;
            this.medium = medium;
            ivUserImage1 = view.findViewById(R.id.pmt_iv_user_image_1);
            ivUserImage2 = view.findViewById(R.id.pmt_iv_user_image_2);
            tvUsers = view.findViewById(R.id.pmt_tv_title_users);
        }

        /**
         * In hide mode a subscribed user's view is hidden, any popup is closed, and nothing is
         * filled. Otherwise the view is made visible, line2 is set as HTML, and up to two avatars
         * load. A name that fails isValidUrl gets the image path prefixed; for example a.png
         * becomes the image path followed by a.png.
         */
        public void handleBasicData(PMTSubscribePlanDataModel dataModel) {
            if (view == null)
                return;
            if (dataModel == null)
                return;
            if (dataModel.isUserSubscribed() && isViewHide) {
                hideMainView();
                hidePopup();
                return;
            } else {
                showMainView();
            }

            tvUsers.setText(Html.fromHtml(dataModel.getLine2(), Html.FROM_HTML_MODE_LEGACY));


            if (dataModel.getUserImages() != null && dataModel.getUserImages().size() > 0) {
                String url = dataModel.getUserImages().get(0);
                if (!isValidUrl(url))
                    url = dataModel.getUserImagePath() + url;

                LoginUtil.loadUserImage(url, ivUserImage1, R.drawable.ic_pmt_user_place_holder_image, false);

                if (dataModel.getUserImages().size() > 1) {
                    String s = dataModel.getUserImages().get(1);

                    if (!isValidUrl(s))
                        s = dataModel.getUserImagePath() + s;
                    LoginUtil.loadUserImage(s, ivUserImage2, R.drawable.ic_pmt_user_place_holder_image, false);
                }
            }
        }


        /**
         * Only acts in hide mode, which setViewHide enables for the card.
         */
        public void hideMainView() {
            if (view != null && isViewHide)
                view.setVisibility(View.GONE);
        }

        public void setViewHide(boolean viewHide) {
            isViewHide = viewHide;
        }

        public void showMainView() {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }
}
