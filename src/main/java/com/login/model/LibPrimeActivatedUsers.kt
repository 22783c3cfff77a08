/*
 * Groups a member list with its count text and an optional image path.
 */
package com.login.model

data class LibPrimeActivatedUsers(
    val user_image_path: String?,
    val member_count: String,
    val member_list: List<LibPrimeActivatedUser>
) {
    /**
     * Parses the count as a double and truncates it, so "12.0" and "12.7" both give "12";
     * non-numeric text throws NumberFormatException.
     */
    fun getMemberCount(): String {
        val number = member_count.toDouble().toInt()
        return number.toString()
    }
}
