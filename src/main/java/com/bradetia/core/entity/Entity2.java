/*
 * Contract for entities that fill themselves from a Gson JsonReader and may throw.
 */
package com.bradetia.core.entity;

import com.google.gson.stream.JsonReader;

public interface Entity2 {
    void inflateFromReader(JsonReader reader) throws Exception;
}
