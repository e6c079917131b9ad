package com.belvovio.comparison.elements2.model;

/**
 * Marks an object whose getters and setters carry {@link com.belvovio.comparison.common.ComparisonAttribute}
 * annotations, so that style comparison and rejection can walk them by reflection.
 */
public interface PropertyAccessor {
}
