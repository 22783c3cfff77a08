/*
 * Listener with a single method that receives a language change as one boolean flag.
 */
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isLanguageHindi);
}
