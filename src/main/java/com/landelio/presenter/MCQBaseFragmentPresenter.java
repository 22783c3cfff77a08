/*
 * Base for fragment presenters. The constructor stores the activity and fetches the network and
 * database helper singletons. setArguments reads the category property from a Bundle, and
 * validateUI calls the subclass's initializeUI only when that property is present. setArguments
 * must run before validateUI, or validateUI shows an invalid-category toast instead.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBaseFragmentPresenter implements BaseListener.Fragment {

    private MCQNetworkUtil networkUtil;
    private MCQDbUtil dbUtil;
    protected Activity activity;
    private MCQCategoryProperty categoryProperty;

    MCQBaseFragmentPresenter(Activity activity) {
        this.activity = activity;
        // load runs inside this constructor, so a subclass override would run before the
        // subclass's own fields are assigned.
        this.load(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQDbUtil getDbUtil() {
        return dbUtil;
    }

    protected abstract void initializeUI();

    public MCQNetworkUtil getNetworkUtil() {
        return networkUtil;
    }

    @Override
    public void load(Activity activity) {
        // With a null activity the helpers stay null, and their getters return null.
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        // The category property is taken only once, so a later bundle does not replace one already
        // set. A null bundle or a missing key goes to showErrorToastAndFinish instead.
        if (bundle != null && bundle.getSerializable("cat_property") != null) {

            if (categoryProperty == null) {
                this.categoryProperty = (MCQCategoryProperty) bundle.getSerializable("cat_property");
            }
        } else {
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                    Logger.leak("bundle", "bundle.getSerializable(MCQConstant.CAT_PROPERTY)"));
        }
    }

    @Override
    public boolean validate(Object... objects) {
        // Returns false at the first null argument; with no arguments it returns true.
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void validateUI() {
        if (this.categoryProperty != null) {
            this.initializeUI();
        } else {
            MCQUtil.showToastCentre(activity, "Invalid category property");
        }
    }

}
