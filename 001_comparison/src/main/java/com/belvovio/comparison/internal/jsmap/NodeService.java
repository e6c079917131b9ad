/*
 * Service contract that detaches a single XmlElement2 or a whole HtmlDocument, resolves a
 * ParseContext from a document and a CssParserContext, and exposes primary and secondary
 * NodeFilterCollection instances.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssParserContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;

public interface NodeService extends ServiceMarker {
    void detachNode(XmlElement2 node);

    ParseContext resolve(HtmlDocument document, CssParserContext context);

    NodeFilterCollection getPrimaryFilters();

    NodeFilterCollection getSecondaryFilters();

    void detach(HtmlDocument document);
}
