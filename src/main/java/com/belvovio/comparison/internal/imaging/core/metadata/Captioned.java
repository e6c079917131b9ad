package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned captions.
 */
public interface Captioned {

    /**
     * Getter of the caption assigned to the item.
     *
     * @return Assigned caption.
     */
    String getCaption();

    /**
     * Setter of the caption assigned to the item.
     *
     * @param newValue Caption to be assigned.
     */
    void setCaption(String newValue);
}
