/*
 * Empty class with no fields or methods, and it does not implement Operator.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

public class OperatorRegistry {
}
