/*
 * Marker interface for XPath evaluation that declares no members.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

@DOMNoInterfaceObjectAttribute
public interface IXPathEvaluator {
}
