/*
 * Walks a DOM subtree depth-first in pre-order, calling the visitor for element and text nodes
 * before descending into each node's children in order. Nodes of other types are skipped, but
 * their children are still walked.
 */
package com.belvovio.comparison.internal.html.engine.extraction;

import com.belvovio.comparison.internal.html.dom.Node;
import com.belvovio.comparison.internal.html.dom.Text;
import com.belvovio.comparison.internal.dom.XmlElement2;

import java.util.Iterator;

class TreeWalker {
    public void walk(Node node, TextVisitor visitor) {
        switch (node.getNodeType()) {
            // element node
            case 1:
                visitor.visitElement((XmlElement2) node);
                break;
            // text node
            case 3:
                visitor.visitText((Text) node);
                break;
            default:
                break;
        }
        Iterator<Node> iterator = node.getChildNodes().iterator();
        while (iterator.hasNext()) {
            walk(iterator.next(), visitor);
        }
    }
}
