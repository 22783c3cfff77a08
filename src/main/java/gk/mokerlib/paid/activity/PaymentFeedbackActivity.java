package gk.mokerlib.paid.activity;

/**
 * Feedback about one order of the order history: "Title" is the payment status, "cat_id" the
 * order id.
 */
public class PaymentFeedbackActivity extends BugReportActivity {

    /**
     * Only the title differs. The report goes to the same endpoint, with the order id sent as
     * "question_id".
     */
    @Override
    protected String getScreenTitle() {
        return "Payment Feedback";
    }
}
