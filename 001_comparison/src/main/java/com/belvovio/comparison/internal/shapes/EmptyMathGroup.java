/*
 * Empty MathGroup implementation; it adds no fields or methods.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyMathGroup implements MathGroup {
}
