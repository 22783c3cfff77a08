/*
 * ViewModel base for activity presenters. init stores the activity, fetches the network and
 * database helper singletons, and then reads one Serializable extra from the Intent, chosen by
 * key: a category property, a test property or a result property. The test and result properties
 * also supply the mock bean and the category property. Each branch that finds its property ends by
 * calling the subclass's initializeUI. The helper getters fetch again lazily if load left them
 * null.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {
    private MCQNetworkUtil networkUtil;
    private MCQDbUtil dbUtil;
    protected Activity activity;
    private MCQCategoryProperty categoryProperty;
    private MCQMockHomeBean mockBean;
    private MCQTestProperty testProperty, resultProperty;

    public Activity getActivity() {
        return activity;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    protected abstract void initializeUI();

    public MCQDbUtil getDbUtil() {
        // Fetched on first use with whatever activity is stored at that moment, which covers a
        // load that ran with a null activity.
        if (dbUtil == null) {
            dbUtil = MCQDbUtil.getInstance(activity);
        }
        return dbUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (networkUtil == null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
        }
        return networkUtil;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    /**
     * Order matters: activity is set first because load, the error paths and initializeUI all use
     * it.
     */
    public void init(Activity activity, Intent data, String key) {
        this.activity = activity;
        this.load(activity);
        this.setArguments(data, key);
    }

    @Override
    public void load(Activity activity) {
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    @Override
    public void setArguments(Intent data, String key) {

        // The key is compared ignoring case. An unknown key matches no branch and does nothing, so
        // initializeUI is not called. A null key throws NullPointerException.
        if (key.equalsIgnoreCase("cat_property")) {
            // Each property is read from the Intent only if none is held yet, so a second init on
            // the same ViewModel keeps the first value.
            if (this.categoryProperty == null) {
                this.categoryProperty = (MCQCategoryProperty) data.getSerializableExtra("cat_property");
            }
            if (categoryProperty != null) {
                this.initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                        Logger.leak("categoryProperty",
                                "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
            }
        } else if (key.equalsIgnoreCase("test_property")) {

            if (this.testProperty == null) {
                this.testProperty = (MCQTestProperty) data.getSerializableExtra("test_property");
            }
            if (this.testProperty != null) {

                // Unlike the category branch, the mock bean and category property are overwritten
                // from the test property on each call.
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();

                // initializeUI runs after this check whether the check passes or not.
                if (!validate(mockBean, categoryProperty)) {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                            Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
                }
                initializeUI();

            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                        Logger.leak("testProperty"));
            }

        } else if (key.equalsIgnoreCase("result_property")) {
            if (this.resultProperty == null) {
                this.resultProperty = (MCQTestProperty) data.getSerializableExtra("result_property");
            }

            // The result branch copies the mock bean and category property without validating them
            // and then calls initializeUI.
            if (this.resultProperty != null) {
                categoryProperty = resultProperty.getCategoryProperty();
                mockBean = resultProperty.getMockBean();
                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                        Logger.leak("resultProperty"));
            }
        }
    }


    @Override
    public boolean validate(Object... objects) {
        // Same rule as the fragment presenter: false at the first null, true for an empty argument
        // list.
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
}
