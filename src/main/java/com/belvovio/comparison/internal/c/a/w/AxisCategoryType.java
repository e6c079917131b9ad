package com.belvovio.comparison.internal.c.a.w;

/**
 * Determines how cateogires are plotted in a cached level. 
 *
 */
public final class AxisCategoryType { private AxisCategoryType() { } }
