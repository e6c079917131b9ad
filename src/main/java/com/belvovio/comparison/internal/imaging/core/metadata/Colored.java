package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned colors.
 */
public interface Colored {

    /**
     * Getter of the item color assignment.
     *
     * @return Assigned color.
     */
    String getColor();

    /**
     * Setter of the item color assignment.
     *
     * @param newValue Color to be assigned.
     */
    void setColor(String newValue);
}
