/*
 * Reports a network result or failure; onRetry does nothing unless overridden.
 */
package com.landelio.listeners.network;

import com.helper.callback.NetworkListener;

public interface MCQNetworkCallback<T> {
    void onSuccess(T t);

    void onFailure(Exception e);

     default void onRetry(NetworkListener.Retry retry) {

    }
}
