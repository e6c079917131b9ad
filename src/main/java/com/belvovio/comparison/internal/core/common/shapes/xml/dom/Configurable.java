/*
 * Read access to a named parameter; DomConfiguration implements it and XmlDocument returns one.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Configurable {
	
	Object getParameter(String name);

}
