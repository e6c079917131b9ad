package com.belvovio.comparison.internal.c.a.s;

/**
 * Accent factory.
 */
public class MathAccentFactory implements IMathAccentFactory {}
