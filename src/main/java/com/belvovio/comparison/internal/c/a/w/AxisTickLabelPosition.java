package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies how tick labels are displayed on the axis.
 *
 */
public final class AxisTickLabelPosition { private AxisTickLabelPosition() { } }
