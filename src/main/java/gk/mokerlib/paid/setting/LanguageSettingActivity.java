/*
 * Screen for choosing between two language options and saving the choice. onCreate wires the views
 * and then shows the stored language through updateViews. Tapping either option only changes the
 * in-memory isLanguageEng flag and which row is selected; nothing is saved until Continue.
 * Continue writes the language, marks the screen as seen and reports a done action to the SDK. The
 * static open launches the screen only while that seen flag is unset, and the close icon stays
 * hidden until then.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.helper.util.StyleUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.BaseAdAppCompatActivity;

public class LanguageSettingActivity extends BaseAdAppCompatActivity implements View.OnClickListener {
    private LinearLayout language1, language2;
    private boolean isLanguageEng;
    private ImageView ivClose;

    private void initViews() {
        language1 = (LinearLayout) findViewById(R.id.llLanguageOption1);
        language1.setOnClickListener(this);
        language2 = (LinearLayout) findViewById(R.id.llLanguageOption2);
        language2.setOnClickListener(this);

        findViewById(R.id.btnContinue).setOnClickListener(this);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // On a first visit the close icon is hidden; INVISIBLE keeps its layout space, so the
        // header does not shift once the icon is shown.
        if (!SettingPreference.isLanguageSettingOpened(this)) {
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    public static void open(Context context) {
        // After Continue has stored the opened flag, every later call to open does nothing.
        if (!SettingPreference.isLanguageSettingOpened(context)) {
            Intent intent = new Intent(context, LanguageSettingActivity.class);
            // NEW_TASK is required when the context is not an Activity, for example an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the pending flag and the two rows in step, so exactly one option is selected at any
     * time.
     */
    private void updateSelection(boolean isEng) {
        isLanguageEng = isEng;
        if (isEng) {
            language1.setSelected(true);
            language2.setSelected(false);
        } else {
            language1.setSelected(false);
            language2.setSelected(true);
        }
    }

    /**
     * isDoneClick is true from Continue and false from back or close, while the message text is
     * the same for both. Nothing is reported when no SDK instance exists.
     */
    private void updateStatusCallback(boolean isDoneClick) {
        if (MockerPaidSdk.getInstance() != null) {
            MockerPaidSdk.getInstance().refreshOnActionCallBacks(LanguageSettingActivity.class.getName(), isDoneClick,
                    "User Action : Exit");
        }
    }

    private void updateViews() {
        if (SettingPreference.isLanguageEnglish(getApplicationContext())) {
            updateSelection(true);
        } else {
            updateSelection(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close icon also routes here, so both ways of leaving report a not-done action.
        updateStatusCallback(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnContinue) {
            // Saves the pending flag. If the user never tapped an option, this is the value loaded
            // by updateViews, so the current language is simply saved again.
            SettingPreference.setLanguage(this, isLanguageEng);
            SettingPreference.setLanguageSettingOpened(this, true);
            updateStatusCallback(true);
            finish();
        } else if (view.getId() == R.id.llLanguageOption1) {
            updateSelection(true);
        } else if (view.getId() == R.id.llLanguageOption2) {
            updateSelection(false);
        } else if (view.getId() == R.id.iv_close) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.setStatusBarColor(this, false, R.color.mcq_paid_color_app);
        setContentView(R.layout.paid_activity_language);
        initViews();
        // Must run after initViews, because updateSelection uses the option rows that initViews
        // looks up.
        updateViews();
    }
}
