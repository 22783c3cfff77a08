/*
 * Sends a user's report about one item to the "send-error" endpoint through the SDK's
 * ConfigManager. onCreate reads the item id, the report type and the title from the intent, and it
 * pre-fills the email when a valid login with an email exists. onClick checks both fields and
 * sends five parameters behind a progress dialog. The screen closes only when the reply reports
 * success. getScreenTitle is the hook a subclass overrides to reuse this screen under another
 * title.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.login.LoginSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * Sends a report about one item: "Title" is the item's text, "cat_id" its id and "type" the kind
 * of report ("6" a question of a test).
 */
public class BugReportActivity extends BaseAdAppCompatActivity implements View.OnClickListener {

    private EditText etMessage, etEmail;
    private String itemId, type;

    protected String getScreenTitle() {
        return "Bug Report";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_bug_report);
        // The extra is read with get() rather than getString(), so either a number or a string
        // works. For example, an int 42 becomes "42", and a missing extra becomes "0".
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("cat_id");
        itemId = id == null ? "0" : String.valueOf(id);
        // type may be null. onClick then sends an empty string in its place.
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText(SupportUtil.fromHtml(getIntent().getStringExtra("Title") == null ? "" : getIntent().getStringExtra("Title")));
        etMessage = findViewById(R.id.et_message);
        etEmail = findViewById(R.id.et_email);
        // The email is only a pre-filled default. The user can still edit it, and onClick
        // validates whatever the field holds.
        if (MockerPaidSdk.isValidLoginDetails() && !SupportUtil.isEmptyOrNull(LoginSdk.getInstance().getEmailId())) {
            etEmail.setText(LoginSdk.getInstance().getEmailId());
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getScreenTitle());
        }
    }

    @Override
    public void onClick(View v) {
        String message = etMessage.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Both values are trimmed before the checks. The message is checked first, so only one
        // field shows an error at a time.
        if (SupportUtil.isEmptyOrNull(message)) {
            etMessage.setError("Please write your message");
            return;
        }
        if (SupportUtil.isEmptyOrNull(email)) {
            etEmail.setError("Please enter your email");
            return;
        }
        Map<String, String> params = new HashMap<>(5);
        params.put("message", message);
        params.put("email_id", email);
        // The item id is always sent as "question_id", whatever kind of report this screen is used
        // for.
        params.put("question_id", itemId);
        params.put("type", type == null ? "" : type);
        params.put("app_id", getPackageName());
        SupportUtil.showDialog("Submitting...", this);
        MockerPaidSdk.getInstance(this).getConfigManager().getData(0, "gk_main_host", "send-error", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String data) {
                // The dialog is hidden before the outcome is checked, so it closes after both
                // success and failure.
                SupportUtil.hideDialog();
                // Both must hold: the call reports success and isInserted accepts the body. A
                // reply the server accepted but isInserted rejects still shows the error toast.
                if (success && isInserted(data)) {
                    SupportUtil.showToastCentre(BugReportActivity.this, "Your Report is submitted successfully");
                    finish();
                } else {
                    SupportUtil.showToastCentre(BugReportActivity.this, "Error, please try later.");
                }
            }
        });
    }

    /**
     * Returns true only when the body parses as a JSON object whose "reporting_status" equals
     * "Success" ignoring case. For example, {"reporting_status":"success"} gives true. A missing
     * key makes optString return "", which gives false. A body that is not a JSON object throws,
     * and that is caught here as false.
     */
    private static boolean isInserted(String data) {
        try {
            return !SupportUtil.isEmptyOrNull(data) && "Success".equalsIgnoreCase(new JSONObject(data).optString("reporting_status"));
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
