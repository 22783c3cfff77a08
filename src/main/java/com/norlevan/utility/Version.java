package com.norlevan.utility;

/**
 * App update settings from remote config: the latest version code and how to tell the user
 * (VersionUpdate.NOTIFICATION_TYPE_*).
 */
public class Version {

    /**
     * Both ints are 0 when their key is absent, as parsed by Utility.parseUpdateJsonData.
     */
    private final int versionCode;
    private final int notificationType;
    private final UIModel uiModel;

    public Version(int versionCode, int notificationType, UIModel uiModel) {
        this.versionCode = versionCode;
        this.notificationType = notificationType;
        this.uiModel = uiModel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public UIModel getUiModel() {
        return uiModel;
    }
}
