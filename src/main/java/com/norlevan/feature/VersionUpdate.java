/*
 * Built with newInstance and the chained setters; init then compares the codes once and reports
 * the result through the listener.
 */
package com.norlevan.feature;

import com.norlevan.utility.Version;

/**
 * Compares the app's version code with the latest one from remote config and reports whether an
 * update is available, unless notifications are switched off.
 */
public class VersionUpdate {

    public static final int NOTIFICATION_TYPE_NONE = 0;
    public static final int NOTIFICATION_TYPE_FORCE = 2;

    public interface Listener {
        void onVersionChecked(boolean isAvailable, Version version);
    }

    private final int appVersionCode;
    private final Version version;
    private int notificationType;
    private Listener listener;

    private VersionUpdate(int appVersionCode, Version version) {
        this.appVersionCode = appVersionCode;
        this.version = version;
    }

    public static VersionUpdate newInstance(int appVersionCode, Version version) {
        return new VersionUpdate(appVersionCode, version);
    }

    public VersionUpdate setNotificationType(int notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public VersionUpdate setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void init() {
        // Nothing happens without a listener or a remote version, or while the type is 0, which is
        // also the default, so setNotificationType must be called before init.
        if (listener == null || version == null || notificationType == NOTIFICATION_TYPE_NONE) return;
        // An update is available only when the remote code is strictly higher: app 40 and remote
        // 42 gives true, and equal codes give false.
        listener.onVersionChecked(version.getVersionCode() > appVersionCode, version);
    }
}
