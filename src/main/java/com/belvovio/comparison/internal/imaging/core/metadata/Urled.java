package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned URLs.
 */
public interface Urled {

    /**
     * Getter of the URL assigned to the item.
     *
     * @return Assigned URL.
     */
    String getUrl();

    /**
     * Setter of the URL assigned to the item.
     *
     * @param newValue URL to be assigned.
     */
    void setUrl(String newValue);
}
