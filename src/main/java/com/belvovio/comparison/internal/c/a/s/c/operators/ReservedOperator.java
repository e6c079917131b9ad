package com.belvovio.comparison.internal.c.a.s.c.operators;

/**
 * An operator that does nothing.
 */
public class ReservedOperator implements Operator {
}
