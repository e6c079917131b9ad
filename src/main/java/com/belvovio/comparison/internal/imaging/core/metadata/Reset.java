package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with an assigned secret string.
 */
public interface Reset {

    /**
     * Setter of the secret string assigned to the item.
     *
     * @param newValue Secret string to be assigned.
     */
    void setSecret(String newValue);
}
