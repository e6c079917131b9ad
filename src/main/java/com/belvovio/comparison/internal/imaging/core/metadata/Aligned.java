package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned alignment strings.
 */
public interface Aligned {

    /**
     * Getter to the alignment string assigned to the item.
     *
     * @return Assigned  alignment
     */
    String getAlignment();

    /**
     * Setter of the alignment string assigned to the item.
     *
     * @param newValue Alignment string to be assigned.
     */
    void setAlignment(String newValue);
}
