/*
 * Groups three contracts: a fragment presenter that loads helpers, takes a Bundle, validates
 * values and checks its UI; a presenter fed from an Intent and key; and a view set up by initUI.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface BaseListener {
    interface Fragment {
        void load(final Activity activity);

        void setArguments(final Bundle bundle);

        boolean validate(final Object... object);

        void validateUI();
    }

    interface Presenter {

        void setArguments(final Intent intent, final String key);

        void load(final Activity activity);

        boolean validate(final Object... object);
    }

    interface View {
        void initUI();
    }
}
