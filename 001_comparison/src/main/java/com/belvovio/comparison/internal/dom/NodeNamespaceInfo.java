/*
 * Reports a type label and a namespace URI for one wrapped node, answering only for attribute
 * nodes (type 2) and element nodes (type 1). Every other node type gets null from both getters,
 * and supports returns false for all arguments.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class NodeNamespaceInfo extends EventDispatcher {

    private final Node2 node;

    public NodeNamespaceInfo(Node2 node) {
        this.node = node;
    }

    @Exposed
    public String getTypeName() {
        // 2 = attribute node
        if (node.getNodeType() == 2) {
            return "attribute";
        }
        // 1 = element node
        if (node.getNodeType() == 1) {
            return "element";
        }
        return null;
    }

    @Exposed
    public String getNamespace() {
        // Type 2 is cast to AttrImpl and type 1 to XmlElement2, matching the codes checked in
        // getTypeName.
        if (node.getNodeType() == 2) {
            return ((AttrImpl) node).getNamespaceURI();
        }
        if (node.getNodeType() == 1) {
            return ((XmlElement2) node).getNamespaceURI();
        }
        return null;
    }

    @Exposed
    public boolean supports(String feature, String version, long typeFlags) {
        return false;
    }
}
