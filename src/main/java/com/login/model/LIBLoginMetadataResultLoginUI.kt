/*
 * Login UI configuration: image, title, guideline text, policy URL, skip flag, and optional email,
 * mobile and extra input field definitions.
 */
package com.login.model

data class LIBLoginMetadataResultLoginUI(
    val image: String,
    val title: String,
    val guideline: String,
    val policy_url: String,
    val skip_enable: Boolean,
    val input_email: LIBLoginMetadataResultLoginUIInputField?,
    val input_mobile: LIBLoginMetadataResultLoginUIInputField?,
    val input_fields: List<LIBLoginMetadataResultLoginUIInputField>?
)
