/*
 * Declares a single mutable Long, lastSyncTime, that implementers must store.
 */
package com.bradetia.servicebridge.jobtodoitem.network

interface JobTodoItemSyncSettings {

    var lastSyncTime: Long
}
