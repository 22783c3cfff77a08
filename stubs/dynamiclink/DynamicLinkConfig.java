// Stand-in for Firebase Dynamic Links' link parameters (the code's dynamiclink.* names for
// DynamicLink.AndroidParameters and the short-link suffix option; not served).
package dynamiclink;

public class DynamicLinkConfig {
    /** Suffix types, as in the real library: 1 unguessable (17 characters), 2 short (4 characters). */
    public static final int SUFFIX_UNGUESSABLE = 1;
    public static final int SUFFIX_SHORT = 2;

    /**
     * Never acted on here, unlike Firebase's minimum app version.
     */
    final int minimumVersion;
    final int suffixType;

    private DynamicLinkConfig(ConfigBuilder builder) {
        this.minimumVersion = builder.minimumVersion;
        this.suffixType = builder.suffixType;
    }

    public static class ConfigBuilder {
        private int minimumVersion;
        private int suffixType = SUFFIX_UNGUESSABLE;

        public ConfigBuilder setMinimumVersion(int minimumVersion) {
            this.minimumVersion = minimumVersion;
            return this;
        }

        public ConfigBuilder setSuffixType(int suffixType) {
            this.suffixType = suffixType;
            return this;
        }

        public DynamicLinkConfig build() {
            return new DynamicLinkConfig(this);
        }
    }
}
