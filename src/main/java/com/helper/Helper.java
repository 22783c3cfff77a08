package com.helper;

/**
 * Library-wide settings of the helper library. The debug flag is taken from the application's
 * {@link com.helper.application.BaseApplication#isDebugMode()} when it starts.
 */
public class Helper {

    private static Helper instance;
    /**
     * False until BaseApplication.onCreate copies the application's debug flag.
     */
    private boolean enableDebugMode = false;

    private Helper() {
    }

    public static Helper getInstance() {
        if (instance == null) {
            synchronized (Helper.class) {
                if (instance == null) instance = new Helper();
            }
        }
        return instance;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public Helper setEnableDebugMode(boolean enableDebugMode) {
        this.enableDebugMode = enableDebugMode;
        // Returns this so setters can be chained.
        return this;
    }
}
