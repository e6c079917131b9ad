package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

/**
 * Target of a filter.
 */
public interface FilterTarget {
	
}
