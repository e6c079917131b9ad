/*
 * Declares nothing beyond implementing Operator, so instances carry no state at all.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

public class SaveStateOperator implements Operator {
}
