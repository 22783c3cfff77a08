/*
 * Base fragment whose pages must refresh when selected in a pager.
 */
package gk.mokerlib.paid.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract void onRefreshFragment();
}
