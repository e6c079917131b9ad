package com.belvovio.comparison.internal.shapes;

/**
 * This interface identifies item that can be identified by name.
 */
public interface NamedItem2 {
    /**
     * Gets name of the item.
     *
     * @return Name of the item.
     */
    String getName();

    /**
     * Gets string that describes item.
     *
     * @return String that describes item.
     */
    String getDescription();

    /**
     * Sets string that describes item.
     *
     * @param value String that describes item.
     */
    void setDescription(String value);
}
