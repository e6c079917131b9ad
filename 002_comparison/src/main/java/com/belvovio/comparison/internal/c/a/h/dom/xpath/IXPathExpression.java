/*
 * Compiled XPath expression that is evaluated against a context node. An int type code selects the
 * kind of result to produce, and result may pass in an existing result object.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public interface IXPathExpression {
    @DOMNameAttribute
    IXPathResult evaluate(Node contextNode, int type, Object result);
}
