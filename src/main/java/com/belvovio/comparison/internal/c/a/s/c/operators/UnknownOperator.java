package com.belvovio.comparison.internal.c.a.s.c.operators;

/**
 * An operator that does nothing.
 */
public class UnknownOperator implements Operator {
}
