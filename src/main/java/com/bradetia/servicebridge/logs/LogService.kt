/*
 * Declares two logging calls: a message with trailing arguments, or an object with a label.
 */
package com.bradetia.servicebridge.logs

interface LogService {

    fun log(message: String, vararg args: Any)

    fun log(clazz: Any, method: String)
}
