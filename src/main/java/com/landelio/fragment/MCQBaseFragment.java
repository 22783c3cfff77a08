/*
 * Each fragment owns one MCQFragmentPresenter, created in the constructor with this fragment as
 * its view. The presenter receives the fragment arguments while the view is being created and is
 * asked to validate the UI once the view exists.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQFragmentPresenter;

public abstract class MCQBaseFragment extends Fragment implements BaseListener.View {
    protected MCQFragmentPresenter presenter;

    public MCQBaseFragment() {
        this.presenter = new MCQFragmentPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are handed over here rather than in the constructor because a fragment's
        // arguments are attached after it is instantiated. This call must come before validateUI
        // in onViewCreated.
        this.presenter.setArguments(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter.validateUI();
    }

    public abstract void onRefreshFragment();
}
