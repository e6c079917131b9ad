/*
 * Read-only list whose items are DomImplementation instances, adding no members of its own.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

import com.belvovio.comparison.internal.core.common.shapes.collections.generic.ReadOnlyList;

public interface ImplementationList 
	extends ReadOnlyList<DomImplementation> {
    
}
