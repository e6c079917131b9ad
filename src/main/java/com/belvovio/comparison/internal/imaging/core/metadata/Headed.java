package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned header strings.
 */
public interface Headed {

    /**
     * Getter to the header string assigned to the item.
     *
     * @return Assigned  header
     */
    String getHeader();

    /**
     * Setter of the header string assigned to the item.
     *
     * @param newValue Header string to be assigned.
     */
    void setHeader(String newValue);
}
