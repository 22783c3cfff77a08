/*
 * Groups the profile settings used at login: verification and disable flags, the pre-selection,
 * the user fields and the login and prime feature metadata.
 */
package com.login.model

/**
 * Defaults apply only when an argument is omitted, and the nullable strings can still be passed as
 * null.
 */
data class LIBLoginProfileMetadata(
  val is_sticky_home_page_profile_status: Boolean,
  val is_mobile_verify: Boolean = true,
  val is_class_stream_disable: Boolean = true,
  val is_board_disable: Boolean = false,
  val mobile_verify_class_ids: String? = "",
  val mobile_verify_stream_ids: String? = "",
  val pre_select_metadata: LibLoginMetadataPreSelect?,
  val url_location_ip_base: String? = "",
  val user_field_def_mobile: LIBLoginProfileMetadataUserField?,
  val user_fields: MutableList<LIBLoginProfileMetadataUserField>,
  val feature_login: LIBLoginFeatureMetadata?,
  val feature_prime: LIBLoginFeatureMetadata?
)
