package com.belvovio.comparison.internal.ordering;

/**
 * Represents the specific behavior of an order.
 * <p>
 * Use this class for ordering the contexts.
 */
public class Orderer implements IOrderer {
}
