/*
 * Anything that can report a string value through a single getter method.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface ValueHolder {
	
	String getValue();

}
