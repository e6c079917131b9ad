package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with MIME type strings.
 */
public interface Mimed {

    /**
     * Getter to the MIME type string assigned to the item.
     *
     * @return Assigned  mime type
     */
    String getMimeType();

    /**
     * Setter of the MIME type string assigned to the item.
     *
     * @param newValue MIME type string to be assigned.
     */
    void setMimeType(String newValue);
}
