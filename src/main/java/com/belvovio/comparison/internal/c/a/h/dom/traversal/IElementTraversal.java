/*
 * Marker interface with no members that carries only the DOM binding annotations for element
 * traversal.
 */
package com.belvovio.comparison.internal.c.a.h.dom.traversal;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface IElementTraversal {
}
