/*
 * Runs the payment flows for a user signed in through LoginTestSupport, whose finished login
 * screen serves as the launching activity. openPlans opens the premium list and waits for its
 * adapter. payForFirstPlan takes the first stored plan, sets buyer details and registers
 * PaymentProcess as the payment callback. It then starts PMTStartPaymentActivity and waits until
 * the gateway's CheckoutActivity is launched. The tests cover the plan list, an unpaid return that
 * leaves a pending status and an order history entry, a back press that cancels, and the
 * subscriptions list.
 */
package com.payment;

import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.find;
import static com.login.LoginTestSupport.freshApp;
import static com.login.LoginTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.payment.activity.PMTMySubscriptionActivity;
import com.payment.activity.PMTPremiumListActivity;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import gk.mokerlib.paid.activity.TransactionHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import letest.ncertbooks.tasks.PaymentProcess;
import paymentgateway.CheckoutActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private Application app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        home = signIn(app, "9876543220");
    }

    private PMTPremiumListActivity openPlans() throws Exception {
        PMTUtil.openPremiumListActivity(home, "test");
        Intent intent = shadowOf(home).getNextStartedActivity();
        PMTPremiumListActivity activity = Robolectric.buildActivity(PMTPremiumListActivity.class, intent).setup().get();
        RecyclerView plans = activity.findViewById(R.id.pmt_rv_price_item);
        // A set adapter means the plans response has arrived and been stored.
        await(() -> plans.getAdapter() != null);
        return activity;
    }

    /**
     * Plans, buyer details, gateway request and order, handed as the app hands them
     * (PaymentProcess) to the gateway, whose checkout opens.
     */
    private CheckoutActivity payForFirstPlan() throws Exception {
        openPlans();
        // Relies on openPlans having stored the plan data; get(0) throws if the list is empty.
        PMTSubscribePlanModel plan = PMTPreferences.getPmtSubscribePlanDataModel(app).getSubscribePlanModels().get(0);
        PMTPreferences.setUserName(app, "Asha Rao");
        PMTPreferences.setEmailId(app, "asha@example.com");
        PMTPreferences.setUserPhoneNumber(app, "9876543220");
        // Registers the same PaymentProcess object the app uses, so gateway results go through the
        // app's handler.
        ConfigManager.getInstance().setPMTInstamojoPaymentCallback(PaymentProcess.getInstance());
        Intent intent = new Intent(app, PMTStartPaymentActivity.class)
                .putExtra("data", plan).putExtra("source", "test").putExtra("medium", "list");
        Robolectric.buildActivity(PMTStartPaymentActivity.class, intent).setup();
        Intent[] checkout = new Intent[1];
        // Each poll pops one started intent and drops any that are not CheckoutActivity. The array
        // carries the match out of the lambda, which cannot assign a local.
        await(() -> (checkout[0] = shadowOf(app).getNextStartedActivity()) != null && checkout[0].getComponent() != null
                && CheckoutActivity.class.getName().equals(checkout[0].getComponent().getClassName()));
        return Robolectric.buildActivity(CheckoutActivity.class, checkout[0]).setup().get();
    }

    @Test
    public void premiumListShowsTheServersPlans() throws Exception {
        PMTPremiumListActivity activity = openPlans();

        RecyclerView plans = activity.findViewById(R.id.pmt_rv_price_item);
        assertTrue(plans.getAdapter().getItemCount() > 0);
        assertFalse(PMTPreferences.isPMTFeatureDisable(app));
    }

    @Test
    public void paymentThatComesBackUnpaidLeavesTheUserUnsubscribed() throws Exception {
        CheckoutActivity checkout = payForFirstPlan();
        // Continues on the checkout page without paying, so the order returns unpaid.
        find(checkout.getWindow().getDecorView(), "Continue", true).performClick();
        // Waits for the status dialog and a non-empty header, since the header is filled after the
        // status check returns.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pmt_status_header) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pmt_status_header)).length() > 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.tv_pmt_status_header)).getText().toString();
        // An unpaid return shows the pending title from the stored status-dialog metadata.
        assertEquals(PMTPreferences.getPMTPaymentStatusDialogMetaData(app).getPending().getTitle(), title);
        assertFalse(PMTPreferences.isUserSubscribe(app));

        // K7: the paid SDK's order history lists the unpaid order, whose feedback form opens
        TransactionHistoryActivity orders = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.itemsRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A manual layout makes the RecyclerView create its child views; without it getChildAt(0)
        // is null.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ll_feedback).performClick();
        // The feedback screen receives the checkout's order_id as cat_id.
        assertEquals(checkout.getIntent().getStringExtra("order_id"), shadowOf(orders).getNextStartedActivity().getStringExtra("cat_id"));
    }

    @Test
    public void backingOutOfTheGatewayCancelsThePayment() throws Exception {
        // A back press on checkout is the cancel path; the toast text is the evidence.
        payForFirstPlan().onBackPressed();
        assertEquals("You cancelled the Payment.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mySubscriptionsListTheUsersPayments() throws Exception {
        payForFirstPlan();
        Intent intent = new Intent(app, PMTMySubscriptionActivity.class);
        PMTMySubscriptionActivity activity = Robolectric.buildActivity(PMTMySubscriptionActivity.class, intent).setup().get();
        RecyclerView history = activity.findViewById(R.id.pmt_rv_my_subscribe_item);
        RecyclerView current = activity.findViewById(R.id.pmt_rv_my_subscribe_current);
        await(() -> history.getAdapter() != null || current.getAdapter() != null);

        // One order from payForFirstPlan appears in the history. The current list never gets an
        // adapter because nothing was paid.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(null, current.getAdapter());
    }
}
