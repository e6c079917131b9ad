/*
 * Holds two node filter collections, each created empty by the constructor and returned as the
 * same instance on every call. It also builds a ParseContext for each resolve call and clears
 * child node lists throughout a document. detach clears the document's own list, then visits
 * element children from getFirstElementChild and hands each one to detachNode. detachNode clears
 * that element's list and recurses into its element children.
 */
package com.belvovio.comparison.internal.core.engine.html.impl.layout3;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssParserContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.NodeFilterCollection;
import com.belvovio.comparison.internal.jsmap.NodeService;

public class NodeFilterService extends ComponentBase implements NodeService {
    private NodeFilterCollection primaryFilters;
    private NodeFilterCollection secondaryFilters;

    public NodeFilterService() {
        setPrimaryFilters(new NodeFilterCollection());
        setSecondaryFilters(new NodeFilterCollection());
    }

    @Override
    public NodeFilterCollection getPrimaryFilters() {
        return primaryFilters;
    }

    private void setPrimaryFilters(NodeFilterCollection filters) {
        this.primaryFilters = filters;
    }

    @Override
    public NodeFilterCollection getSecondaryFilters() {
        return secondaryFilters;
    }

    private void setSecondaryFilters(NodeFilterCollection filters) {
        this.secondaryFilters = filters;
    }

    @Override
    public ParseContext resolve(HtmlDocument document, CssParserContext rootScope) {
        // Nothing is cached: every call builds a new context from the document and the root scope.
        return new ParseContext(document, rootScope);
    }

    @Override
    public void detach(HtmlDocument document) {
        document.getChildNodesList().clear();

        XmlElement2 parent = document.getFirstElementChild();

        while (parent != null) {
            detachNode(parent);
            parent = parent.getNextElementSibling();
        }
    }

    @Override
    public void detachNode(XmlElement2 parent) {
        parent.getChildNodesList().clear();

        XmlElement2 child = parent.getFirstElementChild();

        // The recursion goes as deep as the elements are nested.
        while (child != null) {
            child.getChildNodesList().clear();
            detachNode(child);
            child = child.getNextElementSibling();
        }
    }
}
