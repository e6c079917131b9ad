/*
 * Collects every node that a node iterator yields into a list; only storage code 3 is accepted,
 * and other codes throw.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.c.a.h.c.xpath.NodeNavigator;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class NodeListValue extends Value {

    private final ElementList<Node2> nodeList;

    public NodeListValue(Object value, int type) {
        // The list is created before the switch, so it is empty rather than null when the value is
        // not an iterator or yields no nodes.
        nodeList = new ElementList<>();
        switch (type) {
            case 3:
                NodeIterator iterator = ((NodeIterator) TypeUtils.tryCast(value, NodeIterator.class));
                if (iterator != null) {
                    // Drains the iterator, keeping nodes in iteration order and leaving the
                    // caller's iterator exhausted.
                    while (iterator.moveNext()) {
                        nodeList.addItem(((NodeNavigator) iterator.getCurrent()).getCurrentNode());
                    }
                    break;
                }
                break;
            default:
                throw ErrorFactory.notSupported();
        }
    }

    @Override
    public ElementList<Node2> getNodeList() {
        return nodeList;
    }
}
