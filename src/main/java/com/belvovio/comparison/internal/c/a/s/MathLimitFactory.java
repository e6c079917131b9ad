package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathLimit objects.
 */
public class MathLimitFactory implements IMathLimitFactory {
}
