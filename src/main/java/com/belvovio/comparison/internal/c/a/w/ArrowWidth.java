package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents the width of an arrowhead at the end of a line. 
 *
 */
public final class ArrowWidth { private ArrowWidth() { } }
