/*
 * Fragment presenter that forwards initializeUI to the view given at construction, so validateUI
 * ends in view.initUI.
 */
package com.landelio.presenter;

import android.app.Activity;

import com.landelio.listeners.BaseListener;

public class MCQFragmentPresenter extends MCQBaseFragmentPresenter   {

    private BaseListener.View view;

    public MCQFragmentPresenter(Activity activity, BaseListener.View view) {
        super(activity);
        this.view=view;
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }
}
