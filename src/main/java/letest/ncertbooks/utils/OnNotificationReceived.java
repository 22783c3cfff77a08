package letest.ncertbooks.utils;

/**
 * Told when a new notification has arrived, so a screen can refresh its list or badge.
 */
public interface OnNotificationReceived {
    /**
     * No data is passed; the listener reads again whatever it shows.
     */
    void onNotificationReceived();
}
