// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (the code's dynamiclink.* name; not served).
package dynamiclink;

import android.net.Uri;

public class PendingLinkResult {
    private final Uri link;

    PendingLinkResult(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
