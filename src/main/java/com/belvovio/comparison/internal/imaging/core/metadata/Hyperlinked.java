package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned hyperlink strings.
 */
public interface Hyperlinked {

    /**
     * Getter of hyperlink assigned to the item.
     *
     * @return Assigned hyperlink.
     */
    String getHyperlink();

    /**
     * Setter of hyperlink assigned to the item.
     *
     * @param newValue Hyperlink to be assigned.
     */
    void setHyperlink(String newValue);
}
