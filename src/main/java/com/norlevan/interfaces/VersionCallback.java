/*
 * Tells the caller whether an update exists, with its Version settings.
 */
package com.norlevan.interfaces;

import com.norlevan.utility.Version;

public interface VersionCallback {
    void showVersionDialog(boolean isAvailable, Version version);
}
