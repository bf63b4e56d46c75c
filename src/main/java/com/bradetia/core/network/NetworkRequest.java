/*
 * Describes a named request with normal and large parameter maps, linked to its response type T.
 */
package com.bradetia.core.network;

import androidx.collection.SimpleArrayMap;

public interface NetworkRequest<T extends NetworkResponse> {
    String getName();

    SimpleArrayMap<String, String> getParameters();

    SimpleArrayMap<String, String> getLargeParameters();
}
