package com.belvovio.comparison.internal.ordering;

/**
 * Represents the specific behavior of an IOrderer.
 */
public interface IOrderer {
}
