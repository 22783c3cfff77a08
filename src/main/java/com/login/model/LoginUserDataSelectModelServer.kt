/*
 * Holds the selection lists and maps board and class IDs through two optional mapping strings.
 * Each string is parsed once, on its first lookup, into an Int-to-Int map that is then cached in a
 * private field for later lookups.
 */
package com.login.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class LoginUserDataSelectModelServer(
    val boards: MutableList<LoginUserDataSelectModel>,
    val class_exams: MutableList<LoginUserDataSelectModel>,
    val states: MutableList<LoginUserDataSelectModel>,
    val cities: MutableList<LoginUserDataSelectModel>,
    val board_mapping: String?,
    val class_mapping: String?
){

    private var boardMap: Map<Int, Int>? = null
    private var classMap: Map<Int, Int>? = null

    private fun getBoardMap(): Map<Int, Int>? {
        if (boardMap == null) {
            boardMap = parseMapping(board_mapping)
        }
        return boardMap
    }

    private fun getClassMap(): Map<Int, Int>? {
        if (classMap == null) {
            classMap = parseMapping(class_mapping)
        }
        return classMap
    }

    private fun parseMapping(mappingString: String?): Map<Int, Int> {

        if(mappingString == null) return  emptyMap()

        var mappingMap = emptyMap<Int,Int>()
        try {
            // Single quotes become double quotes so text like {'3': 7} parses as JSON, and the
            // string keys are then converted to Int.
            val cleanJsonString = mappingString.replace("'", "\"")
            val type = object : TypeToken<Map<String, Int>>() {}.type
            mappingMap = Gson().fromJson<Map<String, Int>>(cleanJsonString, type)
                .mapKeys { (key, _) ->  key.toInt() }
        } catch (e: Exception) {
            // Any parse or key-conversion failure is logged and gives an empty map, so lookups
            // fall back to 0.
            Log.e("Parse", "Error: ${e.message}")
            mappingMap = emptyMap()
        }
        return mappingMap
    }

    fun getBoardMappingValue(key: Int): Int? {
        // A missing key returns 0, not null.
        return getBoardMap()?.get(key) ?: 0
    }

    fun getClassMappingValue(key: Int): Int? {
        return getClassMap()?.get(key) ?: 0
    }

}
