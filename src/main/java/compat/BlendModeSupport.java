package compat;

/**
 * Called before a BlendMode filter is built; BlendMode needs no loading on API 29+, so there is
 * nothing to prepare.
 */
public class BlendModeSupport {

    /**
     * Does nothing, so calling it any number of times has no effect.
     */
    public static void prepare() {
    }
}
