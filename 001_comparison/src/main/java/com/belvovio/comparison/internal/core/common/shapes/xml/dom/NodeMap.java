/*
 * Collection of nodes addressed by name, by namespace and local name, or by index, with get, set
 * and remove for each kind of key; NodeCollection implements it.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.ItemCollection;

public interface NodeMap 
		extends ItemCollection {
    
	int getLength();

	Node2 getNamedItem(String name);

	Node2 setNamedItem(Node2 arg);

	Node2 removeNamedItem(String name);

	Node2 item(int index);

	Node2 getNamedItemNS(String namespaceURI, String localName);

	Node2 setNamedItemNS(Node2 arg);

	Node2 removeNamedItemNS(String namespaceURI, String localName);
	
}
