/*
 * Hosts an ExamSelectionDialog inside the activity's own root view, for the category given by the
 * "cat_id" and "Title" extras. Whether the selection changes or is canceled, the listener shows a
 * centred toast, sets RESULT_OK and finishes, so the caller cannot tell the two outcomes apart by
 * result code.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;

import com.helper.util.StyleUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.dialog.ExamSelectionDialog;
import gk.mokerlib.paid.util.SupportUtil;

public class ExamSelectionActivity extends BaseAdAppCompatActivity {

    private int mParentId = 0;
    private String mTitle;
    private ExamSelectionDialog dialog;

    private void initDataFromArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent.
            mParentId = bundle.getInt("cat_id");
            mTitle = bundle.getString("Title");
        }
    }

    @Override
    public void onBackPressed() {
        if (dialog != null) {
            dialog.syncDataOnServer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.setStatusBarColor(this, false, R.color.mcq_paid_color_app);
        setContentView(R.layout.paid_activity_exam_select);

        initDataFromArguments();


        dialog = ExamSelectionDialog.newInstance(this, mParentId, mTitle, new ExamSelectionDialog.Listener() {
                    @Override
                    public void onExamSelectionChanged(String string) {
                        SupportUtil.showToastCentre(ExamSelectionActivity.this, string);
                        // The dialog is told the change succeeded before the result is set and the
                        // screen closes.
                        dialog.updateStatusCallback(true);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSelectionCanceled(Exception e) {
                        SupportUtil.showToastCentre(ExamSelectionActivity.this, e.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
        dialog.viewHolder(getWindow().getDecorView().getRootView(), true);
    }
}
