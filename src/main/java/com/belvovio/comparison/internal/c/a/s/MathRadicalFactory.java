package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathRadical objects.
 */
public class MathRadicalFactory implements IMathRadicalFactory {
}
