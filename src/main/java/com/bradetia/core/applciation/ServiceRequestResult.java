/*
 * Callback that receives a ready service, typed to the requested Service subtype.
 */
package com.bradetia.core.applciation;

public interface ServiceRequestResult<T extends Service> {
    void onServiceReady(T service);
}
