package app.version

/**
 * Full four-part version string.
 */
object FullVersionInfo {
    /**
     * JvmStatic lets Java callers use this without the INSTANCE field.
     */
    @JvmStatic
    fun getFullVersion(): String {
        return "6.17.0.0"
    }
}
