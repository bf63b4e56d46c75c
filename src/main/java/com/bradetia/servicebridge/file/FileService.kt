/*
 * Gives private, shared and log file locations as java.io.File objects behind one interface.
 */
package com.bradetia.servicebridge.file

import java.io.File

interface FileService {
    val rootPrivateDirectory: File
    val rootSharedDirectory: File
    fun getPrivateSubDirectory(name: String): File
    fun getLogFile(name: String): File
    fun deleteLogFile(name: String)
}
