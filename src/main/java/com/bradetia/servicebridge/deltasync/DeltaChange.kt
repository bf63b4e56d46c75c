/*
 * One page of delta sync results handed to the applier.
 */
package com.bradetia.servicebridge.deltasync

internal interface DeltaChange<T> {
    val updatedEntities: List<T>
    val idsToRemove: List<Long>
}
