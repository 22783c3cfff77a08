// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks and DynamicLink.Builder, under the code's
// dynamiclink.* names; not served). There is no link server: a short link is the domain prefix plus a
// random suffix, and the suffix -> deep link table is kept on the device (SharedPreferences
// "dynamic_links"), so the app reads back the links it built itself. A long link (?link=...) is read too.
package dynamiclink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class DynamicLinkClient {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static DynamicLinkClient instance;

    private final SharedPreferences links;
    private final SecureRandom random = new SecureRandom();

    private DynamicLinkClient(Context context) {
        this.links = context.getSharedPreferences("dynamic_links", Context.MODE_PRIVATE);
    }

    public static synchronized DynamicLinkClient getInstance() {
        if (instance == null) instance = new DynamicLinkClient(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Builder createDynamicLink() {
        return new Builder();
    }

    /** The deep link that the intent opens, or a null result when it is no dynamic link. */
    public Task<PendingLinkResult> getPendingDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Tasks.forResult(null);
        String deepLink = data.getQueryParameter("link");
        if (deepLink == null && data.getLastPathSegment() != null) {
            deepLink = links.getString(key(data.getHost(), data.getLastPathSegment()), null);
        }
        return Tasks.forResult(deepLink == null ? null : new PendingLinkResult(Uri.parse(deepLink)));
    }

    private static String key(String host, String suffix) {
        return host + "/" + suffix;
    }

    private synchronized Task<ShortLinkResult> shorten(Uri link, String domain, DynamicLinkConfig config) {
        if (link == null || domain == null || domain.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Link and domain are required"));
        }
        Uri prefix = Uri.parse(domain.contains("://") ? domain : "https://" + domain);
        // The suffix length comes from the Android parameters here, whereas Firebase takes it as
        // the argument of buildShortDynamicLink.
        int length = config != null && config.suffixType == DynamicLinkConfig.SUFFIX_SHORT ? 4 : 17;
        String suffix;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
            suffix = sb.toString();
        } while (links.contains(key(prefix.getHost(), suffix)));
        links.edit().putString(key(prefix.getHost(), suffix), link.toString()).apply();
        return Tasks.forResult(new ShortLinkResult(prefix.buildUpon().appendPath(suffix).build()));
    }

    /** DynamicLink.Builder: the app writes setDomainUriPrefix/setAndroidParameters/buildShortDynamicLink, the paid SDK setDomain/setConfig/buildShortLink. */
    public class Builder {
        private Uri link;
        private String domain;
        private DynamicLinkConfig config;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.domain = prefix;
            return this;
        }

        public Builder setDomain(String domain) {
            return setDomainUriPrefix(domain);
        }

        public Builder setAndroidParameters(DynamicLinkConfig config) {
            this.config = config;
            return this;
        }

        public Builder setConfig(DynamicLinkConfig config) {
            return setAndroidParameters(config);
        }

        public Task<ShortLinkResult> buildShortDynamicLink() {
            return shorten(link, domain, config);
        }

        public Task<ShortLinkResult> buildShortLink() {
            return buildShortDynamicLink();
        }
    }
}
