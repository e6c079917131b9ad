package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned note strings.
 */
public interface Noted {

    /**
     * Getter to the note string assigned to the item.
     *
     * @return Assigned  note
     */
    String getNote();

    /**
     * Setter of the note string assigned to the item.
     *
     * @param newValue Note string to be assigned.
     */
    void setNote(String newValue);
}
