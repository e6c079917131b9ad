package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

/**
 * Node map that adds attribute-typed lookup and a name presence check.
 */
public interface ExtendedNodeMap
		extends NodeMap {
	/**
	 * Gets attribute node corresponding to attribute name.
	 * 
 	 * @param name attribute's name.
	 * @return attribute node corresponding to attribute name
	 */
	Attr getAttributeNode(String name);
	
	Attr setAttributeNode(Attr newAttr);
	
	boolean hasName(String name);
}
