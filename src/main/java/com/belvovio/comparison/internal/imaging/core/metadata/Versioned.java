package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned version strings.
 */
public interface Versioned {

    /**
     * Getter to the version string assigned to the item.
     *
     * @return Assigned  version
     */
    String getVersion();

    /**
     * Setter of the version string assigned to the item.
     *
     * @param newValue Version string to be assigned.
     */
    void setVersion(String newValue);
}
