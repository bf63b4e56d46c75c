package com.bradetia.servicebridge

/**
 * Provides app-specific information.
 */
interface AppInfoService {
    /**
     * User-friendly name identifying current version of the application.
     */
    val versionName : String
}
