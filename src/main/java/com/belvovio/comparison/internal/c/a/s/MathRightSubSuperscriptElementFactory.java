package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathRightSubSuperscriptElement objects.
 */
public class MathRightSubSuperscriptElementFactory implements IMathRightSubSuperscriptElementFactory {
}
