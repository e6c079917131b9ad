/*
 * Read-only string list with a membership test; DomConfiguration uses it for its recognized
 * parameter names.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ReadOnlyList;

public interface StringCollection 
	extends ReadOnlyList<String> {
	
	boolean contains(String value);
	
}
