package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned company strings.
 */
public interface Companied {

    /**
     * Getter to the company string assigned to the item.
     *
     * @return Assigned  company
     */
    String getCompany();

    /**
     * Setter of the company string assigned to the item.
     *
     * @param newValue Company string to be assigned.
     */
    void setCompany(String newValue);
}
