package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned stamps.
 */
public interface Stamped {

    /**
     * Getter of the item stamp assignment.
     *
     * @return Assigned stamp.
     */
    String getStamp();

    /**
     * Setter of the item stamp assignment.
     *
     * @param newValue Stamp to be assigned.
     */
    void setStamp(String newValue);
}
