package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned absolute or relative paths.
 */
public interface Pathed {

    /**
     * Getter of the absolute or relative path assigned to the item.
     *
     * @return Assigned path.
     */
    String getPath();

    /**
     * Setter of the absolute or relative path assigned to the item.
     *
     * @param newValue Path to be assigned.
     */
    void setPath(String newValue);
}
