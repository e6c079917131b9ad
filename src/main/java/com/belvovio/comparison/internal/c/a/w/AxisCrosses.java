package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the various keywords representing axis crossing.
 *
 */
public final class AxisCrosses { private AxisCrosses() { } }
