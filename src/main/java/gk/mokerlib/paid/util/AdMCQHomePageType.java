package gk.mokerlib.paid.util;

/**
 * How the paid home page is filled: DEFAULT shows every section of the parent id, CATEGORY only
 * the sections of the exam ids given in AdvanceMCQProperty.
 */
public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
