package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned shading strings.
 */
public interface Shaded {

    /**
     * Getter to the shading string assigned to the item.
     *
     * @return Assigned  shading
     */
    String getShading();

    /**
     * Setter of the shading string assigned to the item.
     *
     * @param newValue Shading string to be assigned.
     */
    void setShading(String newValue);
}
