package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the type of axis scaling.
 *
 */
public final class AxisScaleType { private AxisScaleType() { } }
