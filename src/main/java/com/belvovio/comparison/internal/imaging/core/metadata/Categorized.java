package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned categories.
 */
public interface Categorized {

    /**
     * Getter of the item category assignment.
     *
     * @return Assigned category.
     */
    String getCategory();

    /**
     * Setter of the item category assignment.
     *
     * @param newValue Category to be assigned.
     */
    void setCategory(String newValue);
}
