package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned creator or last modifier names.
 */
public interface Owned {

    /**
     * Getter of the creating user assignment.
     *
     * @return Assigned creator.
     */
    String getAuthor();

    /**
     * Setter of the creating user assignment.
     *
     * @param newValue Creator name to be assigned.
     */
    void setAuthor(String newValue);

    /**
     * Getter of the last modifying user assignment.
     *
     * @return Last modifying user.
     */
    String getLastAuthor();

    /**
     * Setter of the last modifying user assignment.
     *
     * @param newValue Last modifying user name to be assigned.
     */
    void setLastAuthor(String newValue);
}
