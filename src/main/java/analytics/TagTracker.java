/*
 * Keeps an ordered list of distinct active tags, used for event parameters. It also keeps two
 * append-only logs of tag and context pushes and removals. Adds and removes pair up by value, not
 * by caller.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class TagTracker {
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<String> tagLog = new ArrayList();
    private ArrayList<String> contextLog = new ArrayList();

    public void recordPushContext(Context context) {
        if (context != null && this.contextLog != null)
            this.contextLog.add("Push-" + context.getClass().getSimpleName());
    }

    public void addTag(String tag) {
        // A duplicate is not re-added to tags but is still logged. So after addTag("A") twice and
        // removeTag("A") once, A is no longer active.
        if (this.tags != null && !this.tags.contains(tag)) this.tags.add(tag);
        if (this.tagLog != null) this.tagLog.add("Push-" + tag);
    }

    public String getTags() {
        // Tags are joined in insertion order with no spaces.
        return (this.tags == null) ? "" : TextUtils.join(",", this.tags);
    }

    public void recordRemoveContext(Context context) {
        if (context != null && this.contextLog != null)
            this.contextLog.add("Remove-" + context.getClass().getSimpleName());
    }

    public void removeTag(String tag) {
        if (this.tags != null) this.tags.remove(tag);
        if (this.tagLog != null) this.tagLog.add("Remove-" + tag);
    }
}
