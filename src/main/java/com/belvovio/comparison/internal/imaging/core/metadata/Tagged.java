package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned tag strings.
 */
public interface Tagged {

    /**
     * Getter to the tag string assigned to the item.
     *
     * @return Assigned tag
     */
    String getTag();

    /**
     * Setter of the tag string assigned to the item.
     *
     * @param newValue Tag string to be assigned.
     */
    void setTag(String newValue);
}
