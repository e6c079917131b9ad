package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned file names.
 */
public interface Pathless {

    /**
     * Getter of the file name assigned to the item.
     *
     * @return Assigned file name.
     */
    String getFileName();

    /**
     * Setter of the file name assigned to the item.
     *
     * @param newValue File name to be assigned.
     */
    void setFileName(String newValue);
}
