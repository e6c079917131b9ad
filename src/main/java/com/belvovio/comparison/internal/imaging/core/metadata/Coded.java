package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned code strings.
 */
public interface Coded {

    /**
     * Getter to the code string assigned to the item.
     *
     * @return Assigned  code
     */
    String getCode();

    /**
     * Setter of the code string assigned to the item.
     *
     * @param newValue Code string to be assigned.
     */
    void setCode(String newValue);
}
