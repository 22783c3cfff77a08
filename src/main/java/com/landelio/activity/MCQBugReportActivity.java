/*
 * Collects a bug report or suggestion with a contact email and posts it, together with the
 * question id from the intent and the app's package name, to the "send-error" endpoint through the
 * SDK's ConfigManager. onCreate binds the views, prefilling the email from the logged-in account,
 * then reads the question id and sets up the action bar. The submit button checks both fields
 * before handleSubmit sends the request, and the callback hides the progress dialog and shows a
 * toast with the outcome.
 */
package com.landelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.login.LoginSdk;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQSuccessBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.HashMap;
import java.util.Map;

public class MCQBugReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous network callback can pass it to the toast and dialog
     * helpers.
     */
    private Activity activity;
    /**
     * Zero when the launching intent carries no question id.
     */
    private int questionId;
    private EditText bugReport, email;
    /**
     * HTML markup that initView renders into the header through MCQUtil.fromHtml.
     */
    String bugTitle = "Found a <b><font color='#3F51B5'>bug?</font></b><br>" +
            "Have a <b><font color='#3F51B5'>suggestion?</font></b><br>" +
            "Else <b><font color='#3F51B5'>share</font></b> your feeling here!";


    /**
     * Callers must already have rejected empty values; the dialog shown here is hidden only inside
     * the network callback.
     */
    private void handleSubmit(String message, String emailId) {

        MCQUtil.showDialog(activity, getString(R.string.submitting));
        Map<String, String> params = new HashMap<>(4);
        params.put("message", message);
        params.put("email_id", emailId);
        params.put("question_id", "" + questionId);
        params.put("app_id", getPackageName());

        // The request is sent only when both the SDK instance and its ConfigManager exist.
        if (MCQSdk.getInstance() != null
                && MCQSdk.getInstance().getConfigManager() != null) {

            MCQSdk.getInstance().getConfigManager()
                    .getData(0, "gk_main_host", "send-error", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {
                            MCQUtil.hideDialog();

                            // Success needs the call to succeed, a non-empty body, and a parsed
                            // bean whose isinsert equals "Success" ignoring case; for example
                            // "SUCCESS" passes, while "failed" or an empty value gives the error
                            // toast.
                            if (success && !MCQUtil.isEmptyOrNull(data)) {
                                try {

                                    MCQSuccessBean mcqSuccessBean = ConfigManager.getGson().fromJson(data, MCQSuccessBean.class);
                                    if (mcqSuccessBean != null && !MCQUtil.isEmptyOrNull(mcqSuccessBean.getIsinsert()) && mcqSuccessBean.getIsinsert().equalsIgnoreCase("Success")) {
                                        MCQUtil.showToastCentre(activity, "Your Report is submitted successfully");
                                    } else {
                                        MCQUtil.showToastCentre(activity, "Error, please try later.");
                                    }

                                } catch (JsonSyntaxException e) {
                                    // Malformed JSON gets the same toast as a rejected report, and
                                    // the parse error is logged with this class and method name.
                                    MCQUtil.showToastCentre(activity, "Error, please try later.");
                                    Logger.d(Logger.getClassPath(MCQBugReportActivity.this.getClass(), "handleSubmit"), e.toString());
                                }
                            } else {
                                MCQUtil.showToastCentre(activity, "Error, please try later.");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_bug_report);
        this.activity = this;

        // Views are bound before the intent is read; neither step uses the other's result.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String questionIdObj = intent.getStringExtra("question_id");
        // Example: the extra "42" gives 42, and null or empty gives 0; the extra must otherwise be
        // a decimal integer, because parseInt throws NumberFormatException on other text.
        questionId = MCQUtil.isEmptyOrNull(questionIdObj) ? 0 : Integer.parseInt(questionIdObj);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Bug Report");
        }
    }

    private void initView() {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(MCQUtil.fromHtml(bugTitle));
        bugReport = findViewById(R.id.et_bug_report);
        email = findViewById(R.id.et_email);
        // The prefill needs a non-null MCQSdk instance and a non-empty email from LoginSdk;
        // otherwise the field keeps whatever the layout set.
        if (MCQSdk.getInstance() != null
                && !MCQUtil.isEmptyOrNull(LoginSdk.getInstance().getEmailId())) {
            //setting logged in email id to the email field
            email.setText(LoginSdk.getInstance().getEmailId());
        }
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // The message is checked before the email, and the first empty one shows a long toast and
        // stops, so each tap shows at most one toast.
        String message = bugReport.getText().toString();
        if (MCQUtil.isEmptyOrNull(message)) {
            Toast.makeText(this, "Please enter the error details.", Toast.LENGTH_LONG).show();
            return;
        }
        String emailId = email.getText().toString();
        if (MCQUtil.isEmptyOrNull(emailId)) {
            Toast.makeText(this, "Please enter the email id.", Toast.LENGTH_LONG).show();
            return;
        }
        handleSubmit(message, emailId);
    }

}
