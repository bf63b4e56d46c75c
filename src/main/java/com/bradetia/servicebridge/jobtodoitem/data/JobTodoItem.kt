/*
 * Room entity for one to-do item of a job, keyed by id and jobId together so the same id can
 * appear under different jobs. Its inputType is stored in the column named input.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "JobTodoItem",
    primaryKeys = ["id", "jobId"],
)
data class JobTodoItem(
    val id: String,
    val jobId: Long,
    val name: String,
    val description: String,
    @ColumnInfo(name = "input")
    val inputType: InputType,
    val value: String?,
    val order: Int,
    val isRequired: Boolean,
    val canNotBeDone: Boolean,
    val canNotBeDoneReason: String,
    val availableOptions: List<String>?,
) {

    /**
     * Each object's name is the string that parse accepts, so every input type round-trips.
     * Option.Single uses "OptionsList", not its own name.
     */
    sealed class InputType(
        val name: String,
    ) {

        sealed class Text(name: String) : InputType(name) {

            object Number : Text("Number")

            object SingleLine : Text("SingleLine")

            object MultiLine : Text("MultiLine")
        }

        object CheckBox : InputType("CheckBox")

        sealed class Option(name: String) : InputType(name) {

            object Single : Option("OptionsList")

            object Multi : Option("MultiSelect")
        }

        companion object {

            /**
             * Null or any unlisted string, including one in a different letter case, gives null.
             */
            fun parse(value: String?): InputType? {
                return when (value) {
                    "Number" -> Text.Number
                    "SingleLine" -> Text.SingleLine
                    "MultiLine" -> Text.MultiLine
                    "OptionsList" -> Option.Single
                    "MultiSelect" -> Option.Multi
                    "CheckBox" -> CheckBox
                    else -> null
                }
            }
        }
    }
}
