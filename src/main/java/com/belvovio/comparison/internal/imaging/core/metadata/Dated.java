package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned dates.
 */
public interface Dated {

    /**
     * Getter of the date assigned to the item.
     *
     * @return Assigned date.
     */
    String getDate();

    /**
     * Setter of the date assigned to the item.
     *
     * @param newValue Date to be assigned.
     */
    void setDate(String newValue);
}
