package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned justification strings.
 */
public interface Justified {

    /**
     * Getter to the justification string assigned to the item.
     *
     * @return Assigned justification
     */
    String getJustification();

    /**
     * Setter of the justification string assigned to the item.
     *
     * @param newValue Justification string to be assigned.
     */
    void setJustification(String newValue);
}
