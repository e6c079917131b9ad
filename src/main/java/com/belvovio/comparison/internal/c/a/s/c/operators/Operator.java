package com.belvovio.comparison.internal.c.a.s.c.operators;

/**
 * Marker interface implemented by the operators.
 */
public interface Operator {
}
