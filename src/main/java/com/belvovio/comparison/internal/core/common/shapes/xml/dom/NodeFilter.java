/*
 * Filter predicate that decides whether a given FilterTarget is accepted or not.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface NodeFilter {
	
	boolean accept(FilterTarget target);

}
