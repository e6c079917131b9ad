package com.belvovio.comparison.internal.ordering;

/**
 * Represents the specific behavior of an IListItemContext entry.
 */
public interface IListItemContext {
}
