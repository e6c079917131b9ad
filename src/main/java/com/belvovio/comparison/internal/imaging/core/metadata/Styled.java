package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned style strings.
 */
public interface Styled {

    /**
     * Getter to the style string assigned to the item.
     *
     * @return Assigned  style
     */
    String getStyle();

    /**
     * Setter of the style string assigned to the item.
     *
     * @param newValue Style string to be assigned.
     */
    void setStyle(String newValue);
}
