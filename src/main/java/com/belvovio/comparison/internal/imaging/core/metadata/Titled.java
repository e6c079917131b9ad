package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned title strings.
 */
public interface Titled {

    /**
     * Getter to the title string assigned to the item.
     *
     * @return Assigned  title
     */
    String getTitle();

    /**
     * Setter of the title string assigned to the item.
     *
     * @param newValue Title string to be assigned.
     */
    void setTitle(String newValue);
}
