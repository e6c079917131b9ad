package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Element type which exposes run and paragraph properties
 */
public interface PropertiesHolder
{
    /**
     * Gets the run properties.
     *
     * @return The run properties.
     */
   AxisDataSource getRunProperties();

    /**
     * Gets the paragraph properties.
     *
     * @return The paragraph properties.
     */
   NumericDataSource getParagraphProperties();
}
