/*
 * XPath namespace node contract. Its one member returns the element that owns the namespace node,
 * and that member is marked as an accessor in addition to its DOM name.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMAccessorAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface IXPathNamespace {
    @DOMNameAttribute
    @DOMAccessorAttribute
    Element getOwnerElement();
}
