/*
 * Read-only list of nodes that also offers indexed item access and a length.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ReadOnlyList;

public interface NodeList2 
		extends ReadOnlyList<Node2> {
    
	Node2 item(int index);

	int getLength();
	
}
