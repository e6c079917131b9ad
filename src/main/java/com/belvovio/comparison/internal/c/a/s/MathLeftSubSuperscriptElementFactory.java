package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathLeftSubSuperscriptElement objects.
 */
public class MathLeftSubSuperscriptElementFactory implements IMathLeftSubSuperscriptElementFactory {
}
