package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with expressable values.
 */
public interface Valued {

    /**
     * Getter of the expressable item value data.
     *
     * @return Expressable item value data.
     */
    String getValue();

    /**
     * Setter of the expressable item value data.
     *
     * @param newValue Expressable item value data.
     */
    void setValue(String newValue);
}
