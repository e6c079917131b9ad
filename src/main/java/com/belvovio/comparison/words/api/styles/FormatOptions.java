package com.belvovio.comparison.words.api.styles;

/**
 * Formatting of a compared node. Implementations expose their properties through accessors
 * annotated with ComparisonAttribute, which the comparison reads and writes by reflection.
 */
public interface FormatOptions {
}
