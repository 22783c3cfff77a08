/*
 * Drives the test-instruction screen. It supplies the instruction text, and when the user starts
 * it either opens the mock test at once or asks the network helper to download it, with the result
 * coming back through onTestDownloaded. Opening builds a test property whose category property is
 * scoped by a query on this category and mock id. It then hands that property to MCQSdk, updates
 * the mock row in the database, records a stats type when one is given, and finishes this
 * activity.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.landelio.MCQSdk;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

public class MCQInstructionPresenter extends MCQBasePresenter implements MCQInstruction.Presenter {

    private MCQInstruction.View view;

    /**
     * Builds a clause such as cat_id=3 AND mock_test_id=12 from the category and mock ids, and
     * returns an empty string when either object is missing.
     */
    private String getQuery() {
        if (validate(getMockBean(), getCategoryProperty())) {
            return "cat_id" + "=" + getCategoryProperty().getCatId() +
                    " AND " + "mock_test_id" + "=" + getMockBean().getId();
        }
        return "";
    }

    private void openMcqTest(String type) {
        if (validate(getMockBean(), getCategoryProperty(), getActivity())) {
            MCQTestProperty property = new MCQTestProperty()
                    .setTestId(getMockBean().getId())
                    .setTestTitle(getMockBean().getTitle())
                    .setMockBean(getMockBean())
                    .setCategoryProperty(MCQUtil.getCatProperty(getCategoryProperty(), getCategoryProperty().getCatId(), getQuery()));

            MCQSdk.getInstance().openMockTest(getActivity(), property);

            getDbUtil().upDateMockDb(getMockBean().getId(), getCategoryProperty().getCatId(), "is_attempted", "is_downloaded");

            // A null type, which onTestDownloaded always passes, skips the stats update.
            if (type != null) {
                // updating stats
                getDbUtil().updateStatisticsDb(getMockBean().getId(),
                        getCategoryProperty().getCatId(),
                        getMockBean().getSubCatId(), type);
            }

            getActivity().finish();
        }
    }

    public String getInstruction() {
        // Falls back to built-in rules text, using br tags for line breaks, when the mock bean is
        // missing or its instruction is empty or null.
        if (validate(getMockBean()) && !MCQUtil.isEmptyOrNull(getMockBean().getInstruction())) {
            return getMockBean().getInstruction();
        }
        return "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time";
    }

    @Override
    public void init(Activity activity, Intent intent, String keyType) {
        // The activity must implement MCQInstruction.View or this cast throws ClassCastException.
        // The view is set before super.init because init ends in initializeUI, which uses it.
        this.view =(MCQInstruction.View)activity;
        super.init(activity, intent, keyType);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }

    @Override
    public void onTestDownloaded(boolean isDownloadSuccess) {
        // A false flag does nothing here.
        if (isDownloadSuccess) {
            openMcqTest(null);
        }
    }

    @Override
    public void onTestDownloadError(Exception e) {
        MCQUtil.showToastCentre(getActivity(), "Error in downloading");
        Logger.e(e.getMessage());
    }

    public void openMcq(String type) {
        // A download value of 1 opens the test directly with the given type. Otherwise a download
        // is requested only when the network helper and view exist and the category is not
        // offline, and an offline category does nothing. The later open after the download uses a
        // null type, so stats are not updated on that path.
        if (getMockBean().getDownload() == 1) {
            openMcqTest(type);
        } else {
            if (getNetworkUtil() != null && view != null && !getCategoryProperty().isCategoryOffline())
                getNetworkUtil().downloadNormalMockTest(getMockBean().getId(), getCategoryProperty().getCatId(),
                        getMockBean().getSubCatId(), getActivity(),
                        MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(), getMockBean().getSubCatId()), type, this);
        }
    }
}
