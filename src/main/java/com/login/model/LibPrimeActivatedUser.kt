/*
 * Data holder for one member: a name, mutable creation text and an optional photo URL.
 */
package com.login.model

data class LibPrimeActivatedUser(
    val name: String,
    var created_at: String,
    var photo_url: String?
)
