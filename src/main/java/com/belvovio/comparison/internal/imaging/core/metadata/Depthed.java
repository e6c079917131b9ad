package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned depth strings.
 */
public interface Depthed {

    /**
     * Getter to the depth string assigned to the item.
     *
     * @return Assigned  depth
     */
    String getDepth();

    /**
     * Setter of the depth string assigned to the item.
     *
     * @param newValue Depth string to be assigned.
     */
    void setDepth(String newValue);
}
