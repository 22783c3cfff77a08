package gk.mokerlib.paid.listeners;

/**
 * Answers of the SDK's own database and network tasks.
 */
public interface PaidResponse {

    interface Callback<T> {
        void onSuccess(T response);

        /**
         * These defaults do nothing, so callers need implement only onSuccess.
         */
        default void onError(Exception e) {
        }

        default void onProgressUpdate(Boolean visible) {
        }
    }
}
