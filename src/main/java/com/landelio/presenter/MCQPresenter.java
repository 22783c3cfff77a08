/*
 * Generic activity presenter. init takes the activity as the BaseListener.View before the base
 * init runs, so the initializeUI call at the end of argument parsing reaches view.initUI.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.landelio.listeners.BaseListener;

public class MCQPresenter extends MCQBasePresenter   {

    private BaseListener.View view;

    @Override
    public void init(Activity activity, Intent intent, String keyType) {
        this.view =(BaseListener.View)activity;
        super.init(activity, intent, keyType);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }


}
