/*
 * Holds one login form input field's title, hint, server key, data type and rank.
 */
package com.login.model

data class LIBLoginMetadataResultLoginUIInputField(
  val title: String,
  val hint: String,
  val server_key: String,
  val data_type: Int,
  val rank: Int
)
