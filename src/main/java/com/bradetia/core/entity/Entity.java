/*
 * Base entity carrying a local id; checkValidity returns the shared Valid response unless a
 * subclass overrides it.
 */
package com.bradetia.core.entity;

public class Entity {

    public final LongProperty LocalEntityId = new LongProperty();

    public EntityValidityResponse checkValidity() {
        return EntityValidityResponse.Valid;
    }

    public static class EntityValidityResponse {
        public static final EntityValidityResponse Valid = new EntityValidityResponse();
    }
}
