/*
 * Maps a namespace prefix to its namespace URI, so that XPath evaluation can resolve prefixed
 * names.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public interface IXPathNSResolver {
    @DOMNameAttribute
    String lookupNamespaceURI(String prefix);
}
