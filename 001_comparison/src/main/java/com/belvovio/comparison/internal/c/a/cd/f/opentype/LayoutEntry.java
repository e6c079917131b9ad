package com.belvovio.comparison.internal.c.a.cd.f.opentype;

/**
 * Implementation of {@link LayoutRecord} interface.
 */
public class LayoutEntry implements LayoutRecord, LayoutComponent {
}
