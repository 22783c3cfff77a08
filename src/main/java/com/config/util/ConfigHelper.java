/*
 * Drives config loading for screens. It decides whether to fetch the server config directly or
 * first obtain the encrypted identifier through remote config. It also listens to the network
 * monitor to retry loading and to notify callers once config is loaded and the device is online.
 * Listeners are keyed by the context's hash code and removed once their work is done. Activity
 * lifecycle hooks register and unregister that activity with the network monitor.
 */
package com.config.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;

public class ConfigHelper {

    /**
     * When set, replaces the default initOperations path on the first attempt and on every retry
     * in validateApiCall.
     */
    private InitializationCallback initializationCallback;
    /**
     * True makes the validateApiCall listener deliver onConfigLoaded once and then remove itself;
     * false delivers it on every loaded-and-connected event and keeps the listener.
     */
    private boolean isEnableNetworkSwitchSingletonCall = true;
    /**
     * Per-instance one-shot guard for the single-call mode, so a second qualifying event delivers
     * nothing.
     */
    private boolean isFirstHitNetworkSwitch = true;

    public interface InitializationCallback {
        void initOperations();
    }

    public interface NetworkCall {
        void onConfigLoaded();
    }

    public ConfigHelper() {

    }

    private void initOperations(Context context) {
        loadConfigFromServer(context);
    }

    private void initRemoteConfig(Context context) {
        CryptoUtil.initRemoteConfig(context, new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                if (ConfigManager.getInstance() != null) {
                    ConfigManager.getInstance().setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(context));
                    // Checked so an already loaded config is not requested again after the
                    // identifier arrives.
                    if (!ConfigManager.getInstance().isConfigLoaded()) {
                        loadConfigFromServer(context);
                    }
                }
            }
        });
    }

    private void loadConfigFromServer(Context context) {
        // Loads when config is not yet loaded and either an encrypted identifier exists or the
        // security code is not required. With no identifier, remote config is started instead,
        // even if config is already loaded. Config already loaded with an identifier present does
        // nothing.
        if (!(!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(context)) || !ConfigManager.getInstance().isSecurityCodeEnc) || ConfigManager.getInstance().isConfigLoaded()) {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(context))) {
                initRemoteConfig(context);
            }
        } else {
            ConfigManager.getInstance().loadConfig();
        }
    }

    public static void onDestroy(Activity activity) {
        if (activity != null && ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().unregister(activity);
    }

    public static void onStart(Activity activity) {
        if (activity != null && ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().register(activity);
    }

    public ConfigHelper loadConfig(Context context) {
        // Skipped when config is already loaded; otherwise each connected event without config
        // retries initialization, and the first connected event with config removes the listener.
        if (context != null && ConfigManager.getInstance() != null && !ConfigManager.getInstance().isConfigLoaded())
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(context.hashCode(), new ConnectivityListener() {

                @Override
                public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                    if (isConfigLoaded && isConnected) {
                        ConfigManager.getInstance().getNetworkMonitor().removeConnectivityListener(context.hashCode());
                    } else if (!isConfigLoaded && isConnected) {
                        initOperations(context);
                    }
                }
            });
        return this;
    }

    public ConfigHelper setEnableNetworkSwitchSingletonCall(boolean isEnableNetworkSwitchSingletonCall) {
        this.isEnableNetworkSwitchSingletonCall = isEnableNetworkSwitchSingletonCall;
        return this;
    }

    public ConfigHelper setInitializationCallback(InitializationCallback initializationCallback) {
        this.initializationCallback = initializationCallback;
        return this;
    }

    public void validateApiCall(Context context, NetworkCall callback) {
        if (context != null) {
            if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isConfigLoaded()) {
                // Delivered synchronously when config is ready; otherwise initialization starts
                // and delivery waits for the listener below.
                callback.onConfigLoaded();
            } else {
                if (initializationCallback != null)
                    initializationCallback.initOperations();
                else
                    initOperations(context);
            }
            // Checked again after starting initialization; the listener is registered only while
            // config is still not loaded.
            if (ConfigManager.getInstance() != null && !ConfigManager.getInstance().isConfigLoaded()) {
                ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(context.hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        if (isConfigLoaded && isConnected) {
                            if (isEnableNetworkSwitchSingletonCall) {
                                if(isFirstHitNetworkSwitch){
                                    isFirstHitNetworkSwitch = false;
                                    callback.onConfigLoaded();
                                    ConfigManager.getInstance().getNetworkMonitor().removeConnectivityListener(context.hashCode());
                                }
                            } else {
                                callback.onConfigLoaded();
                            }
                        } else if (!isConfigLoaded && isConnected) {
                            if (initializationCallback != null)
                                initializationCallback.initOperations();
                            else
                                initOperations(context);
                        }
                    }
                });
            }
        }
    }

    /**
     * Ties network monitor registration to the activity lifecycle: registered on create,
     * unregistered on destroy, after which the observer removes itself.
     */
    public ConfigHelper(AppCompatActivity activity) {
        setEnableNetworkSwitchSingletonCall(true);
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                ConfigHelper.onStart(activity);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                ConfigHelper.onDestroy(activity);
                try {
                    activity.getLifecycle().removeObserver(this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

}
