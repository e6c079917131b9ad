package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the various keywords representing units on the axis.
 *
 */
public final class AxisBuiltInUnit { private AxisBuiltInUnit() { } }
