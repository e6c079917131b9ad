package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned hashes.
 */
public interface Hashed {

    /**
     * Getter of the item hash assignment.
     *
     * @return Assigned hash.
     */
    String getHash();

    /**
     * Setter of the item hash assignment.
     *
     * @param newValue Hash to be assigned.
     */
    void setHash(String newValue);
}
