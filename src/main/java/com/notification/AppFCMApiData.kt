/*
 * Holds a messaging token with its application, version and user identifiers.
 */
package com.notification

data class AppFCMApiData(
    var token: String,
    var application_id: String,
    var version_id: String,
    var user_uuid: String
)
