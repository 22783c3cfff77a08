/*
 * Parses comma-separated text into integers and drops empty or non-numeric entries, so "1,,x,3"
 * gives [1, 3].
 */
package com.config.util

class BaseExtension {
    companion object {
        fun String.toIntList(): List<Int> {
            return this.split(",").filter { it.isNotEmpty() }.mapNotNull { it.toIntOrNull() }
        }
    }
}
