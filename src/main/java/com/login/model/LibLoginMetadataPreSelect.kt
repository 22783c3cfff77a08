/*
 * Holds the pre-selection settings, and since every property has a default, it can be built with
 * no arguments.
 */
package com.login.model

data class LibLoginMetadataPreSelect(val type_selection: Int = 1,val selection_class_ids: String?="",val class_id: Int = 0,val state_id: Int = 0,val board_id: Int = 0)
