package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned  hint string.
 */
public interface HintSetter {

    /**
     * Setter of the hint string assigned to the item.
     *
     * @param newValue Hint string to be assigned.
     */
    void setHint(String newValue);
}
