package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents how table column widths are adjusted to fit its contents. 
 *
 */
public final class AutoFitBehavior { private AutoFitBehavior() { } }
