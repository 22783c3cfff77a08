/*
 * Extends the single-value callback with a variant that also carries a message.
 */
package com.landelio.listeners;

public interface MCQResponseCallback<T> extends MCQCallback<T> {
    void onResponseCallback(T result,String message);

}
