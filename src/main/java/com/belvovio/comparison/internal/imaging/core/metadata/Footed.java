package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned footer strings.
 */
public interface Footed {

    /**
     * Getter to the footer string assigned to the item.
     *
     * @return Assigned  footer
     */
    String getFooter();

    /**
     * Setter of the footer string assigned to the item.
     *
     * @param newValue Footer string to be assigned.
     */
    void setFooter(String newValue);
}
