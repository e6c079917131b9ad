package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned codings.
 */
public interface Encoded {

    /**
     * Getter of the coding assigned to the item.
     *
     * @return Assigned coding.
     */
    String getEncoding();

    /**
     * Setter of the coding assigned to the item.
     *
     * @param newValue Coding to be assigned.
     */
    void setEncoding(String newValue);
}
