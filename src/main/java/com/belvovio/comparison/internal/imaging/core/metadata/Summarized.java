package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned summary strings.
 */
public interface Summarized {

    /**
     * Getter to the summary string assigned to the item.
     *
     * @return Assigned summary
     */
    String getSummary();

    /**
     * Setter of the summary string assigned to the item.
     *
     * @param newValue Summary string to be assigned.
     */
    void setSummary(String newValue);
}
