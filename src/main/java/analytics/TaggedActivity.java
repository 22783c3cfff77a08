/*
 * Ties the activity's lifetime to a tag named after its concrete class. The tag is added on create
 * and removed on destroy, so AppAnalytics events list the tagged activities currently alive. It
 * also records a context push and removal and a screen view on every start.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class TaggedActivity extends AppCompatActivity {
    private String tag;

    private void removeTag(Context context, String tag) {
        this.tag = tag;
        AppAnalytics.getInstance(this).removeTag(tag);
        AppAnalytics.getInstance(this).recordRemoveContext(context);
    }

    public void addTag(String tag) {
        this.tag = tag;
        AppAnalytics.getInstance(this).addTag(tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppAnalytics.getInstance(this).recordPushContext(this);
        getAnalytics();
        // getClass returns the subclass, so ProfileActivity is tagged "ProfileActivity". Two live
        // instances share one entry, and destroying either one removes it.
        addTag(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        removeTag(this, this.tag);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppAnalytics.getInstance(this).trackScreen(this);
    }

    public AppAnalytics getAnalytics() {
        return AppAnalytics.getInstance(this);
    }
}
