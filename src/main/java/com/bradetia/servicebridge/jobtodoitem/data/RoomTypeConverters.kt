/*
 * Room converters store JobTodoItem.InputType as its name and store option lists as one
 * semicolon-joined string. The companion helpers do the splitting and joining. For example,
 * ["a","b"] is stored as "a;b" and reads back as ["a","b"].
 */
package com.bradetia.servicebridge.jobtodoitem.data

import androidx.room.TypeConverter

class RoomTypeConverters {

    @TypeConverter
    fun fromInputTypeName(name: String): JobTodoItem.InputType =
        JobTodoItem.InputType.parse(name)!!

    @TypeConverter
    fun toInputTypeName(inputType: JobTodoItem.InputType): String = inputType.name

    @TypeConverter
    fun stringToOptions(options: String?): List<String>? = optionsStringToList(options)

    @TypeConverter
    fun optionsToString(options: List<String>?): String? {
        // A null or empty list is stored as null, which matches the read side, where a null or
        // blank string becomes null.
        return if (options.isNullOrEmpty()) null else splitList(options, ";")
    }

    //region Companion
    companion object {

        fun optionsStringToList(options: String?): List<String>? {
            if (options == null || options.isBlank()) return null
            return buildList {
                // split keeps empty pieces, so "a;;b" yields three entries with an empty one in
                // the middle.
                for (option in options.split(";")) add(option)
            }
        }

        fun splitList(list: List<String>?, separator: String): String {
            if (list.isNullOrEmpty()) return ""

            // Seeding the builder with the first element means separators only go between items,
            // with none leading.
            val sb = StringBuilder(list[0])
            for (index in 1 until list.size) {
                sb.append(separator)
                sb.append(list[index])
            }
            return sb.toString()
        }
    }
    //endregion

}
