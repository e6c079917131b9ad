/*
 * Element node contract combining ElementBase and Node2: a tag name, string attributes read and
 * written by name, and presence checks either by plain name or by namespace URI and local name.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.xml.base.ElementBase;

public interface Element2 
	extends ElementBase, Node2 {
	
	/*-- element tagname -----------------------------------------------------*/
	
	String getTagName();

	/*-- attributes manipulation methods --------------------------------------*/
	
	String getAttribute(String name);
	
	void setAttribute(String name, String value);

	/*-- namespace aware operations --------------------------------------------*/	

	String getAttributeNS(String namespaceURI, String localName);

	boolean hasAttribute(String name);

	boolean hasAttributeNS(String namespaceURI, String localName);

}
