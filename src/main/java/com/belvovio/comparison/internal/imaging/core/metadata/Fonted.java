package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned fonts.
 */
public interface Fonted {

    /**
     * Getter of the item font assignment.
     *
     * @return Assigned font.
     */
    String getFont();

    /**
     * Setter of the item font assignment.
     *
     * @param newValue Font to be assigned.
     */
    void setFont(String newValue);
}
