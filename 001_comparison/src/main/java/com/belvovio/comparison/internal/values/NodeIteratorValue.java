/*
 * Wraps a node iterator as a value without reading it; only storage code 3 is accepted, and other
 * codes throw.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class NodeIteratorValue extends Value {

    private final NodeIterator nodes;

    public NodeIteratorValue(Object value, int type, HtmlDocument document) {
        switch (type) {
            case 3:
                // The iterator is stored unread at its current position, so getNodes hands out
                // this same iterator and reading it moves that shared position.
                nodes = ((NodeIterator) TypeUtils.tryCast(value, NodeIterator.class));
                break;
            default:
                throw ErrorFactory.notSupported();
        }
    }

    @Override
    public NodeIterator getNodes() {
        return nodes;
    }
}
