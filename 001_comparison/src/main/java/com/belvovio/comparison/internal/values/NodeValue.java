/*
 * Takes the first node from a node iterator; only storage code 3 is accepted, and other codes
 * throw.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.c.a.h.c.xpath.NodeNavigator;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class NodeValue extends Value {

    private Node2 node;

    public NodeValue(Object value, int type) {
        switch (type) {
            case 3:
                final NodeIterator iterator = ((NodeIterator) TypeUtils.tryCast(value, NodeIterator.class));
                if (iterator != null) {
                    // An empty iterator leaves node null, and so does a value that is not a
                    // NodeIterator, so getNode can return null.
                    if (!iterator.moveNext()) {
                        break;
                    }
                    // Only one step is taken, so the rest of the iterator is left for other
                    // readers.
                    node = ((NodeNavigator) iterator.getCurrent()).getCurrentNode();
                    break;
                }
                break;
            default:
                throw ErrorFactory.notSupported();
        }
    }

    @Override
    public Node2 getNode() {
        return node;
    }
}
