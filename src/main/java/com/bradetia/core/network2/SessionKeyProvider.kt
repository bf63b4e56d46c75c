/*
 * Returns the session key held in the app's global state; it is open so it can be overridden.
 */
package com.bradetia.core.network2

import com.bradetia.servicebridge.client.AppGlobal

open class SessionKeyProvider
{
    open fun provide(): String = AppGlobal.getInstance().GC.sessionKey
}
