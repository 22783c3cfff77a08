package com.helper.callback;

/**
 * Network callback contracts of the helper library.
 */
public interface NetworkListener {

    /**
     * Handed to a failed request's caller; calling {@link #retry()} sends the same request again.
     */
    interface Retry {
        /**
         * Takes no arguments: the implementer keeps whatever it needs to repeat the request.
         */
        void retry();
    }
}
