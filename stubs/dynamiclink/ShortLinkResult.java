// Stand-in for Firebase Dynamic Links' ShortDynamicLink (the code's dynamiclink.* name; not served).
package dynamiclink;

import android.net.Uri;

public class ShortLinkResult {
    private final Uri shortLink;

    ShortLinkResult(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
