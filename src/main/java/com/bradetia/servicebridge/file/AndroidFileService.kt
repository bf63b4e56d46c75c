/*
 * Places the app's private root under the no-backup files directory and its shared root under the
 * cache directory. The private root holds a log folder and named subfolders, which are made on
 * first request. The constructor creates both roots and the log folder.
 */
package com.bradetia.servicebridge.file

import android.content.Context
import java.io.File

class AndroidFileService(private val context: Context) : FileService {
    override val rootPrivateDirectory: File
    
    override val rootSharedDirectory: File

    private val logsDirectory: File

    private val _createdPrivateSubDirectorySet = mutableSetOf<String>()

    init {
        rootPrivateDirectory = File(context.noBackupFilesDir, "fsm_app_internal")
        rootSharedDirectory = File(context.cacheDir, "fsm_app_shared")
        logsDirectory = File(rootPrivateDirectory, "applogs")

        // The private root must exist before its applogs child, since mkdir creates only one
        // level.
        rootPrivateDirectory.mkdir()
        rootSharedDirectory.mkdir()
        logsDirectory.mkdir()
    }

    override fun getPrivateSubDirectory(name: String): File {
        val subdirectory = File(rootPrivateDirectory, name)

        // mkdir runs only once per name for this instance, and later calls skip the disk step.
        if(_createdPrivateSubDirectorySet.contains(name) == false) {
            subdirectory.mkdir()

            _createdPrivateSubDirectorySet.add(name)
        }

        return subdirectory
    }

    override fun getLogFile(name: String): File {
        return File(logsDirectory, name)
    }

    override fun deleteLogFile(name: String) {
        try {
            getLogFile(name).delete()
        } catch (ex: Exception) {
            //Do nothing
        }
    }
}
