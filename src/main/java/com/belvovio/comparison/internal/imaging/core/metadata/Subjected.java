package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned subjects.
 */
public interface Subjected {

    /**
     * Getter of the subject description assigned to the item.
     *
     * @return Subject.
     */
    String getSubject();

    /**
     * Setter of the subject description assigned to the item.
     *
     * @param newValue Subject to be assigned.
     */
    void setSubject(String newValue);
}
