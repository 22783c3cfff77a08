package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The app singleton under the name most screens use: it stands between NcertBooksApplication and
 * McqApplication in the Application chain, so its static getters reach the same instance.
 */
@SuppressLint("Registered")
public class AppManager extends NcertBooksApplication {

    public static Context getAppContext() {
        // The application object itself is the context, and it lives as long as the process.
        return getInstance();
    }
}
