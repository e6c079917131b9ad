package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathNaryOperator objects.
 */
public class MathNaryOperatorFactory implements IMathNaryOperatorFactory {
}
