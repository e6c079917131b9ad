/*
 * Empty MathTextInfo implementation that declares no fields or methods at all.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyMathText implements MathTextInfo {
}
