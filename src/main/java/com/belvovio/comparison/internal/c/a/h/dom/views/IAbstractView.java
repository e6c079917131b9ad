/*
 * Marker interface with no members that IDocumentView extends and returns as its default view
 * type.
 */
package com.belvovio.comparison.internal.c.a.h.dom.views;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMNoInterfaceObjectAttribute
@DOMObjectAttribute
public interface IAbstractView {
}
