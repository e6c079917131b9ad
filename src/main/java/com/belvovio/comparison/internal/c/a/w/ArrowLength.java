package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents the size of an arrowhead at the end of a line. 
 *
 */
public final class ArrowLength { private ArrowLength() { } }
