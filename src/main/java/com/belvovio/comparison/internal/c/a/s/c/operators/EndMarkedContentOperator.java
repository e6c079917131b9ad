/*
 * Stateless operator with no fields or methods beyond the empty Operator interface.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

public class EndMarkedContentOperator implements Operator {
}
