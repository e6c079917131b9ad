package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned labels.
 */
public interface Labeled {

    /**
     * Getter of the label assigned to the item.
     *
     * @return Assigned label.
     */
    String getLabel();

    /**
     * Setter of the label assigned to the item.
     *
     * @param newValue Label to be assigned.
     */
    void setLabel(String newValue);
}
