/*
 * Empty IMathOperator implementation with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.shapes;

public class MathOperatorBase implements IMathOperator {
}
