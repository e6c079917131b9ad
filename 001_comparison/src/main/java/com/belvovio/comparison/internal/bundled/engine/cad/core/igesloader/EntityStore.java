package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;

/**
 * Interface to get access to entities previously loaded
 */
public interface EntityStore {

    /**
     * Returns existing entity from the entity store
     *
     * @param number       Number of the entity being built, non-signed
     * @param segment    Default segment for the provided entity
     * @param forceSegment Should the entity with specified number and segment
     *                     be returned even if positive or negative counterparts
     *                     exist, but with different segments
     * @return Entity with specified number and segment number
     */
    Curve2 getEntity(int number, Curve2 segment, boolean forceSegment);

    /**
     * Stores the provided entity in the store under specified number.
     *
     * @param number Number of the entity being built, non-signed
     * @param entity Entity to associate
     */
    void storeEntity(int number, Curve2 entity);
}
