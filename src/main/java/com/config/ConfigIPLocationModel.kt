/*
 * Holds the IP location fields that ConfigNetworkApiKt parses from JSON with Gson.
 */
package com.config

data class ConfigIPLocationModel(
    val status: String,
    val countryCode: String,
    val country: String,
    var regionName: String,
    val city: String,
)
