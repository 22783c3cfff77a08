/*
 * Reports a database result or failure; onRetry does nothing unless overridden.
 */
package com.landelio.listeners.database;

import com.helper.callback.NetworkListener;

public interface MCQDbCallback<T> {

   void onSuccess(T t);

   void onFailure(Exception e);

    default void onRetry(NetworkListener.Retry retry) {

    }
}
