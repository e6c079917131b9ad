/*
 * Result of an XPath evaluation. getResultType tells which kind of result it is, and the matching
 * getter reads the value as a number, string, boolean or single node. Iterator results are read
 * with iterateNext, and snapshot results with getSnapshotLength and snapshotItem.
 */
package com.belvovio.comparison.internal.c.a.h.dom.xpath;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface IXPathResult {
    @DOMNameAttribute
    int getResultType();

    @DOMNameAttribute
    double getNumberValue();

    @DOMNameAttribute
    String getStringValue();

    @DOMNameAttribute
    boolean getBooleanValue();

    /**
     * Marked nullable, so callers must handle a null when no node matched.
     */
    @DOMNullableAttribute
    @DOMNameAttribute
    Node getSingleNodeValue();

    /**
     * Tells whether the result can still be iterated before the next call to iterateNext.
     */
    @DOMNameAttribute
    boolean getInvalidIteratorState();

    @DOMNameAttribute
    int getSnapshotLength();

    @DOMNameAttribute
    Node iterateNext();

    /**
     * Valid indices run from 0 to getSnapshotLength minus 1. The method is marked nullable, so
     * callers must check the returned node.
     */
    @DOMNullableAttribute
    @DOMNameAttribute
    Node snapshotItem(int index);
}
