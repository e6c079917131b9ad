package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathMatrix objects.
 */
public class MathMatrixFactory implements IMathMatrixFactory {
}
