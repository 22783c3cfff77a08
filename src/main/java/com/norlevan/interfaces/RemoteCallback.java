/*
 * Reports a remote config result: raw JSON with parsed model, or an error.
 */
package com.norlevan.interfaces;

import com.norlevan.utility.RemoteModel;

public interface RemoteCallback {
    void onComplete(String rawJsonData, RemoteModel data);

    void onError(String error);
}
