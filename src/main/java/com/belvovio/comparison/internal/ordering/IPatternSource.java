package com.belvovio.comparison.internal.ordering;

/**
 * Represents a source of patterns.
 */
public interface IPatternSource {
}
