package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Element type that exposes section properties.
 */
public interface ParagraphContainer2
{
    /**
     * Gets the section properties.
     *
     * @return The section properties
     */
    ShapePropertiesContainer getSectionProperties();
}
