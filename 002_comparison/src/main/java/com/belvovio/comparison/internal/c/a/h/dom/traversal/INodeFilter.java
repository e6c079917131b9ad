/*
 * Callback that a traversal calls for each candidate node. The short value it returns from
 * acceptNode decides how that node is treated.
 */
package com.belvovio.comparison.internal.c.a.h.dom.traversal;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface INodeFilter {
    @DOMNameAttribute
    short acceptNode(Node node);
}
