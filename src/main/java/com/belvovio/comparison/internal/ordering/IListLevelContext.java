package com.belvovio.comparison.internal.ordering;

/**
 * Represents the specific behavior of a list level context.
 */
public interface IListLevelContext {
}
