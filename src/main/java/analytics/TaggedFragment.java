/*
 * Fragment counterpart of TaggedActivity that reaches the singleton through its hosting activity.
 * It adds a tag on create, removes it on destroy, and reports a screen on start.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class TaggedFragment extends Fragment {
    private String tag;

    private void removeTag(Context context, String tag) {
        this.tag = tag;
        // The host activity serves as a Context only if the singleton does not exist yet.
        AppAnalytics.getInstance(getActivity()).removeTag(tag);
        AppAnalytics.getInstance(getActivity()).recordRemoveContext(context);
    }

    public void addTag(String tag) {
        this.tag = tag;
        AppAnalytics.getInstance(getActivity()).addTag(tag);
    }

    public AppAnalytics getAnalytics() {
        return AppAnalytics.getInstance(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext returns the host, so the push and remove records name the host activity
        // class, not the fragment.
        AppAnalytics.getInstance(getActivity()).recordPushContext(getContext());
        getAnalytics();
        addTag(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        removeTag(getActivity(), this.tag);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen name comes from the host activity, so every fragment start reports its host's
        // class.
        AppAnalytics.getInstance(getActivity()).trackScreen(getActivity());
    }
}
