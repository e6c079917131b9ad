package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned removal indicators.
 */
public interface Cleared {

    /**
     * Setter of the removal indicator assignement.
     *
     * @param newValue Removal indicator
     */
    void setCleared(String newValue);
}
