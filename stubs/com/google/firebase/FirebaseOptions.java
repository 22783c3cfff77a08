// Stand-in for Firebase core's FirebaseOptions (not served): the app's Firebase settings, read from the
// string resources google_api_key and project_id that google-services.json would give.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String apiKey;
    private final String projectId;

    private FirebaseOptions(String apiKey, String projectId) {
        this.apiKey = apiKey;
        this.projectId = projectId;
    }

    static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(string(context, "google_api_key"), string(context, "project_id"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getProjectId() {
        return projectId;
    }
}
