/*
 * Describes one profile user field, and isFilled is its only mutable property, starting as false.
 */
package com.login.model

data class LIBLoginProfileMetadataUserField(val title: String,val key: String,val ranking: Int,val weight: Double,var isFilled:Boolean = false)
