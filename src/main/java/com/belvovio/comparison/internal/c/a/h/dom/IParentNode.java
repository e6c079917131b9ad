/*
 * Adds no members of its own, so implementers take on everything declared by IElementTraversal.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.IElementTraversal;

@DOMNoInterfaceObjectAttribute
public interface IParentNode extends IElementTraversal
{

}
