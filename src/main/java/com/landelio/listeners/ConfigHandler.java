/*
 * Declares one callback for setting up the configuration manager again.
 */
package com.landelio.listeners;

public interface ConfigHandler {
    void onReInitializeConfigManager();
}
