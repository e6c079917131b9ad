/*
 * Supplies XPath namespace lookups by passing each prefix to the DomNode given at construction, so
 * prefixes resolve in that node's scope.
 */
package com.belvovio.comparison.internal.xml.navigation;

import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNode;
import com.belvovio.comparison.internal.core.common.markup.engine.xpathdom.XPathNamespaceResolver;

public class NameResolver implements XPathNamespaceResolver {
    private final DomNode node;

    public NameResolver(DomNode node) {
        this.node = node;
    }

    public String lookupNamespaceUri(String prefix) {
        return this.node.lookupNamespaceUri(prefix);
    }
}
