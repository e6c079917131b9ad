package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies the type of arrowhead at the end of a line.
 *
 */
public final class ArrowType { private ArrowType() { } }
