/*
 * Adapts a DOM node to the NamespaceLookup interface, so each prefix is resolved in the scope of
 * that node through its own lookupNamespaceURI.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;

public class NamespaceContext extends EventDispatcher implements NamespaceLookup {
    private final Node2 node;

    public NamespaceContext(Node2 node) {
        this.node = node;
    }

    @Override
    public String lookupNamespaceURI(String prefix) {
        return node.lookupNamespaceURI(prefix);
    }
}
