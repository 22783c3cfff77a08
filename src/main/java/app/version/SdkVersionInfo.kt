package app.version

/**
 * Short three-part version string.
 */
object SdkVersionInfo {
    /**
     * Get the current version.
     *
     * @return version string.
     */
    @JvmStatic
    val version: String get () = "6.17.0"
}
