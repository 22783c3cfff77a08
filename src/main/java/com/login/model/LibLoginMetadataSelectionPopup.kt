/*
 * Carries a popup's selectable items, selection type, key string and a mutable title flag.
 */
package com.login.model

data class LibLoginMetadataSelectionPopup(
    var isTitleEnable: Boolean = false,
    var itemsStreams: List<LoginUserDataSelectModel>,
    val typeSelection: Int,
    val keySelectionStream: String
)
