package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * Represents a node, which can have a parent node and siblings.
 */
@DOMNameAttribute
@DOMNoInterfaceObjectAttribute
public interface IChildNode {

}
