/*
 * Runs an in-app subscription purchase for the plan passed in the launching intent. It first makes
 * sure a name, email and phone number are stored, asking for them in a dialog if any is missing.
 * It then chains token, payment, order and save-payment requests, and hands the order id to the
 * callback held by ConfigManager. That callback reports back through this activity's own callback
 * methods, which query the payment status and show a full-screen result dialog. A pending result
 * schedules another status query after a configured delay.
 */
package com.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTPaymentStatusDialogMetaData;
import com.payment.model.PMTPaymentStatusModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.util.PMTIMCreatePaymentModel;
import com.payment.util.PMTInstamojoPaymentCallback;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PMTStartPaymentActivity extends AppCompatActivity implements PMTInstamojoPaymentCallback {

    public static final String TAG = "PaymentProcess";
    /**
     * Callback taken from ConfigManager in initData; openPaymentSDKPMT forwards to it, and init
     * passes this activity to its onPMTInit.
     */
    PMTInstamojoPaymentCallback paymentCallback;
    /**
     * Plan read from the intent extra "data"; the result dialog uses its title and total price.
     */
    PMTSubscribePlanModel model;
    /**
     * source and medium fall back to "default" when missing or empty, and are sent with the
     * save-payment request.
     */
    String source;
    String medium;
    private Activity activity;
    private TextView tvTitle;
    /**
     * Shared by the credentials dialog and the status dialog, so showing one replaces the
     * reference to the other.
     */
    private Dialog dialog;
    private ProgressBar progressBar;
    /**
     * Result of the create-payment request; confirmPaymentAPI cannot run without it and closes the
     * screen if it is still null.
     */
    private PMTIMCreatePaymentModel pmtimCreatePaymentModel;
    String ERROR_PLEASE_TRY_LATER = "Error from the server, please try later.";
    /**
     * Kept so the order id is still available when the save-payment request later succeeds.
     */
    private PMTIMCreateOrderModel pmtimCreateOrderModel;
    /**
     * Set by onPMTInstamojoPaymentComplete; of these three, only paymentID is read, to choose
     * which id the status query sends.
     */
    String transactionID;
    String paymentID;
    String paymentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_start_payment);
        this.activity = this;
        tvTitle = findViewById(R.id.pmt_tv_title);
        progressBar = findViewById(R.id.pmt_pb_start_payment);
        // Nothing starts until the stored credentials are complete, so the payment chain may wait
        // for the user to fill in the dialog.
        validateCred();
    }

    /**
     * Asks the server for the payment's status and routes the answer to handleData, or to
     * handleNoData when the request fails or returns nothing usable.
     */
    private void confirmPaymentAPI(){
        if (pmtimCreatePaymentModel == null) {
            BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
            activity.finish();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", LoginSdk.getUserFirebaseId(this));
        // Prefers the gateway's payment id once a completion report has supplied one; before that,
        // for example on a pending retry with no report yet, the payment request id from the
        // create-payment step is sent instead.
        if (!TextUtils.isEmpty(paymentID))
            map.put("payment_id", paymentID);
        else
            map.put("payment_req_id", pmtimCreatePaymentModel.getId());

        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "get-payment-status", map, (success, result) -> {
            Log.e("PMT", result);

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (success && !TextUtils.isEmpty(result)) {

                PMTPaymentStatusModel model = ConfigManager.getGson().fromJson(result, new TypeToken<PMTPaymentStatusModel>() {
                }.getType());

                // Status 3 is the raw value on which the user is marked subscribed, and the plan
                // data is fetched again so that cached subscription details catch up.
                if(model!=null) {
                    // refresh the subscription plan data once the transaction succeeded
                    if (model.getTransactionStatus() == 3) {
                        PMTPreferences.setUserSubscribe(activity, true);
                        PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(activity, subscribePlanDataModel -> {
                        });
                    }

                    // The raw status is mapped by PMTUtil before use, so handleData works with the
                    // mapped code, not the server's own number.
                    handleData(PMTUtil.getTransactionStatus(model.getTransactionStatus()), model);
                } else {
                    handleNoData();
                }
            } else {
                handleNoData();
            }
        });
    }

    /**
     * Used for both a failed request and a body that parses to null, so the user gets the same
     * message and leaves the screen.
     */
    private void handleNoData() {
       BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
       onBackPressed();
    }

    private void handlePhoneNumberError(String msg) {
        String[] values = msg.split("@@");
        if(values.length<2)
            return;
        // Clearing the stored number makes validateCred fail its check, so it opens the
        // credentials dialog again instead of restarting the payment.
        PMTPreferences.setUserPhoneNumber(activity, "");

        runOnUiThread(() -> {
            validateCred();
            BaseUtil.showToast(activity, values[1]);
        });
    }

    /**
     * initData starts the payment chain before onPMTInit is called, so the callback learns of this
     * activity only after the first request has been issued.
     */
    private void init() {
        initData();

        if(paymentCallback != null){
            paymentCallback.onPMTInit(this);
        }
    }

    private void initData() {
        try {
            // A missing extra shows a toast and calls finish, but the method goes on; the null
            // check on model below is what actually stops it.
            if (getIntent().getSerializableExtra("data") == null) {
                PMTUtil.showErrorToast(this);
                finish();
            }

            model = (PMTSubscribePlanModel) getIntent().getSerializableExtra("data");
            source = getIntent().getStringExtra("source");
            medium = getIntent().getStringExtra("medium");

            if (TextUtils.isEmpty(source))
                source = "default";
            if (TextUtils.isEmpty(medium))
                medium = "default";

            if(model==null) {
                PMTUtil.showErrorToast(this);
                finish();
                return;
            }

            // The payment SDK is opened only through this callback, so without it the flow could
            // not continue.
            if (ConfigManager.getInstance() == null || ConfigManager.getInstance().getPmtInstamojoPaymentCallback() == null) {
                BaseUtil.showToast(activity, "Error in initializing. Please restart app.");
                finish();
                return;
            }

            paymentCallback = ConfigManager.getConfigManager().getPmtInstamojoPaymentCallback();

            startPaymentProcess();
        } catch (Exception e) {
            e.printStackTrace();
            PMTUtil.showErrorToast(this);
            finish();
        }
    }

    /**
     * Schedules one more status query after the number of seconds stored in preferences. For
     * example, 5 becomes a 5000 ms delay, and zero or a negative value turns retries off. Each
     * query that comes back pending calls this again, so queries repeat for as long as the status
     * stays pending.
     */
    private void registerPendingPayment(PMTPaymentStatusModel model){
        int delayRetryTime = PMTPreferences.getPMTPendingRetryTime(activity);
        Log.e(TAG, "registerPendingPayment : "+delayRetryTime);

        if(delayRetryTime <= 0) {
            return;
        }

        // The Handler is bound to the looper of the calling thread, which must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "registerPendingPayment : called");
                // Skips the query if the screen was closed during the wait, because the query
                // would otherwise update dead views and show dialogs.
                if(activity == null || activity.isDestroyed()){
                    return;
                }

                Log.e(TAG, "registerPendingPayment : call API");
                confirmPaymentAPI();
            }
        }, delayRetryTime * 1000);
    }

    /**
     * Each request starts only inside the success callback of the one before it, so a failure at
     * any step stops the chain there. Only the create-payment step handles errors here. The SDK
     * opens only when the save-payment reply has a status equal to "Success", ignoring case.
     */
    private void startPaymentProcess() {
        progressBar.setVisibility(View.VISIBLE);
        updateText("Generate Token");
        PMTNetworkApi instance = PMTNetworkApi.getInstance();
        //token
        instance.callTokenAPI(this, tokenModel -> {
            Log.e(TAG, "callTokenAPI success");
            updateText("Create Payment Id");
            //payment id
            instance.callCreatePaymentAPI(this, model,  new PMTNetworkCallback<PMTIMCreatePaymentModel>() {
                @Override
                public void onError(Exception error) {
                    // Keeps the interface's default error handling, then adds the phone-number
                    // case on top.
                    PMTNetworkCallback.super.onError(error);

                    // Only errors whose message starts with "phone" and contains the "@@"
                    // separator are treated as a rejected phone number.
                    if(error != null && error.getMessage() != null && error.getMessage().startsWith("phone")){
                        if(error.getMessage().contains("@@"))
                            handlePhoneNumberError(error.getMessage());
                    }
                }

                @Override
                public void onSuccess(PMTIMCreatePaymentModel data) {
                    // Stored in the field because confirmPaymentAPI needs this model after the SDK
                    // reports back.
                    pmtimCreatePaymentModel = data;
                    updateText("Create Order ID");
                    instance.callCreateOrderAPI(activity, pmtimCreatePaymentModel, orderModel -> {
                        pmtimCreateOrderModel = orderModel;
                        updateText("Update server");
                        instance.callSavePaymentAPI(pmtimCreatePaymentModel, activity, model, source, medium, savePaymentModel -> {
                            if (savePaymentModel.getStatus().equalsIgnoreCase("Success")) {
                                openPaymentSDKPMT(pmtimCreateOrderModel.getOrderId());
                            }
                        });
                    });
                }
            });
        });
    }

    /**
     * Posts to the UI thread so that it can be called from the network callbacks, whatever thread
     * they run on.
     */
    private void updateText(String text) {
        Log.e(TAG, text);
        runOnUiThread(() -> {
            if (tvTitle != null) {
                tvTitle.setText(text);
            }
        });
    }

    /**
     * Needs all three values to be non-empty. Any gap leads to the credentials dialog, whose save
     * button calls this method again.
     */
    private void validateCred(){
        if(TextUtils.isEmpty(PMTPreferences.getUserName(activity)) || TextUtils.isEmpty(PMTPreferences.getEmailId(activity)) || TextUtils.isEmpty(PMTPreferences.getUserPhoneNumber(activity))){
            handleUserCredPopupDialog();
        } else {
            init();
        }
    }

    /**
     * Code 2 is the pending case here: after its dialog is shown, another status query is
     * scheduled. Any exception from building the dialog is logged and swallowed, and then no retry
     * is registered.
     */
    public void handleData(int statusCode, PMTPaymentStatusModel model){
        try {
            handlePaymentStatusDialog(statusCode, model);

            if(statusCode == 2) {
                registerPendingPayment(model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The dialog starts with the success colours and texts from the stored dialog metadata. Code 2
     * switches to the pending texts and shows the cancel button and a spinner. Code 4 switches to
     * the failure texts and relabels the action button "Retry". Every other code keeps the success
     * look.
     */
    public void handlePaymentStatusDialog(int statusCode, PMTPaymentStatusModel model) throws Exception{
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);

        int bgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);
        int color = PMTUtil.getColorFromResource(activity, R.color.pmt_status_pending);
        int actionBgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);

        PMTPaymentStatusDialogMetaData pmtPaymentStatusDialogMetaData = PMTPreferences.getPMTPaymentStatusDialogMetaData(activity);
        String title =pmtPaymentStatusDialogMetaData.getSuccess().getTitle();
        String msg = pmtPaymentStatusDialogMetaData.getSuccess().getMsg();

        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);

        View linearLayout = dialog.findViewById(R.id.ll_pmt_dialog_payment_status);
        TextView cancelView = linearLayout.findViewById(R.id.tv_pmt_dialog_payment_cancel);
        TextView actionView = linearLayout.findViewById(R.id.tv_pmt_dialog_payment_action);
        TextView amountView = linearLayout.findViewById(R.id.pmt_tv_status_amount);
        // On pending, the icon tint becomes white, and the icon's background takes the pending
        // colour through the SRC_IN filter below.
        if (statusCode == 2) {
            bgColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_pending));
            title = pmtPaymentStatusDialogMetaData.getPending().getTitle();
            msg = pmtPaymentStatusDialogMetaData.getPending().getMsg();
            cancelView.setVisibility(View.VISIBLE);
            actionBgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);
            linearLayout.findViewById(R.id.pmt_pb_payment_status).setVisibility(View.VISIBLE);
            color = Color.WHITE;
        } else if(statusCode == 4) {
            bgColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_fail));
            title =pmtPaymentStatusDialogMetaData.getFail().getTitle();
            msg = pmtPaymentStatusDialogMetaData.getFail().getMsg();
            cancelView.setVisibility(View.VISIBLE);
            actionView.setText("Retry");
            actionBgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);

        }

        ImageView imageView = linearLayout.findViewById(R.id.iv_pmt_status_header);
        TextView tvStatus = linearLayout.findViewById(R.id.tv_pmt_status_header);
        TextView tvStatusMsg = linearLayout.findViewById(R.id.tv_pmt_status_msg);
        TextView paymentTransaction = linearLayout.findViewById(R.id.pmt_tv_status_transaction_id);
        TextView tvPlan = linearLayout.findViewById(R.id.pmt_tv_status_plan);
        TextView tvExpire = linearLayout.findViewById(R.id.pmt_tv_status_expire);
        TextView tvTime = linearLayout.findViewById(R.id.pmt_tv_status_date);
        // The date shown is the current device time, not a time taken from the server's reply.
        tvTime.setText("Date : "+PMTUtil.formatCreationTime(new Date()));

        // Title and price come from the plan field read from the intent, not from the model
        // parameter, which can be null on the failure path.
        tvPlan.setText("Your plan : "+this.model.getTitle());
        amountView.setText("\u20B9"+this.model.getPriceTotal());
        // Expiry and transaction id are filled only for code 3 with a model present; the end date
        // must match yyyy-MM-dd or parse throws out of this method.
        if(statusCode == 3 && model != null){
            if(!TextUtils.isEmpty(model.getEndDate())) {
                model.setEndDateInstance(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(model.getEndDate()));
                model.setEndTimeFormatted(PMTUtil.formatCreationTime(model.getEndDateInstance()));
                tvExpire.setText("Expire on : " + model.getEndTimeFormatted());
            }
            paymentTransaction.setText("Transaction ID : "+model.getPaymentId());
        }


        imageView.setColorFilter(color);
        imageView.getBackground().setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
        tvStatus.setTextColor(bgColor);
        tvStatus.setText(title);
        tvStatusMsg.setText(msg);
        actionView.setBackgroundColor(actionBgColor);

        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            activity.finish();
        });

        // On failure, the action button restarts the whole chain from the token request; on any
        // other status it just closes the screen.
        actionView.setOnClickListener(view -> {
            dialog.dismiss();
            if(statusCode == 4){
                startPaymentProcess();
            } else {
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Pre-fills each stored value and locks that field, so the user can only supply what is
     * missing. The dialog cannot be dismissed by back or an outside tap, only by its buttons.
     */
    public void handleUserCredPopupDialog(){
        try{

            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_user_cred);

            View linearLayout = dialog.findViewById(R.id.ll_pmt_dialog_user_cred);

            String userName = PMTPreferences.getUserName(activity);
            String emailId = PMTPreferences.getEmailId(activity);
            String userNumber = PMTPreferences.getUserPhoneNumber(activity);

            EditText etName = linearLayout.findViewById(R.id.pmt_dlg_et_name);
            if(!TextUtils.isEmpty(userName)){
                //set name
                etName.setText(userName);
                etName.setEnabled(false);
                etName.setKeyListener(null);
            }

            EditText etEmailId = linearLayout.findViewById(R.id.pmt_dlg_et_email);
            if(!TextUtils.isEmpty(emailId)){
                //Set email
                etEmailId.setText(emailId);
                etEmailId.setEnabled(false);
                etEmailId.setKeyListener(null);
            }

            EditText etPhoneNumber = linearLayout.findViewById(R.id.pmt_dlg_et_number);
            if(!TextUtils.isEmpty(userNumber)){
                //Set phone number
                etPhoneNumber.setText(userNumber);
                etPhoneNumber.setEnabled(false);
                etPhoneNumber.setKeyListener(null);
            }

            View cancelView = linearLayout.findViewById(R.id.tv_pmt_dialog_payment_cancel);
            cancelView.setOnClickListener(view -> {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if(activity != null)
                        activity.finish();
                } catch (Exception e){
                    e.printStackTrace();
                }

            });

            View actionView = linearLayout.findViewById(R.id.tv_pmt_dialog_payment_action);
            actionView.setOnClickListener(view -> {
                try {
                    // Each empty field shows its own hint as the toast, and the checks run in
                    // order: name, email, phone.
                    if (TextUtils.isEmpty(etName.getText())) {
                        BaseUtil.showToast(activity, etName.getHint().toString());
                        return;
                    }

                    if (TextUtils.isEmpty(etEmailId.getText())) {
                        BaseUtil.showToast(activity, etEmailId.getHint().toString());
                        return;
                    }

                    if (TextUtils.isEmpty(etPhoneNumber.getText())) {
                        BaseUtil.showToast(activity, etPhoneNumber.getHint().toString());
                        return;
                    }

                    if (!PMTUtil.isPhoneValid(etPhoneNumber.getText().toString())) {
                        // Reuses the phone hint as the error text. For example, the hint "Enter
                        // your phone number" is shown as "Enter valid phone number".
                        BaseUtil.showToast(activity, etPhoneNumber.getHint().toString().replace("your", "valid"));
                        return;
                    }

                    // Values are trimmed before saving. validateCred then reads them back and, if
                    // all three are present, moves on to init.
                    PMTPreferences.setUserName(activity, etName.getText().toString().trim());
                    PMTPreferences.setEmailId(activity, etEmailId.getText().toString().trim());
                    PMTPreferences.setUserPhoneNumber(activity, etPhoneNumber.getText().toString().trim());

                    validateCred();

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            });


            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    /**
     * Part of the callback interface; here it hands the order id to the callback from
     * ConfigManager, which opens the payment SDK.
     */
    @Override
    public void openPaymentSDKPMT(String orderId) {
        Log.e(TAG, "openPaymentSDK");
        if(paymentCallback != null){
            paymentCallback.openPaymentSDKPMT(orderId);
        }
    }


    @Override
    public void onPMTInstamojoPaymentComplete(String orderId, String transactionID, String paymentID, String status) {
        Log.e(TAG, "Payment complete");
        Log.e(TAG, "Payment complete. Order ID: " + orderId +
                ", Transaction ID: " + transactionID + ", Payment ID:" + paymentID + ", Status: " + status);
        this.transactionID = transactionID;
        this.paymentID = paymentID;
        this.paymentStatus = status;
        confirmPaymentAPI();
    }

    @Override
    public void onPMTInitiatePaymentFailure(String errorMessage) {
        Log.e(TAG, "Initiate payment failed");
        handleData(4, null);
    }

    @Override
    public void onPMTPaymentCancelled() {
        Log.e(TAG, "Payment cancelled");
        BaseUtil.showToast(this, "You cancelled the Payment.");
        onBackPressed();
    }
}
