/*
 * Matches a node whose direct children are all whitespace-only text or nodes that are neither
 * elements nor text; a node with no children matches too.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.lib.web.html.engine.processing.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;

public class TextOnlyRule extends NodeRule {

    public boolean containsOnlyWhitespace(ProcessingContext context) {
        Node2 node = context.getRootNode().getFirstChild();
        // The first element child, or a text child with non-whitespace content, ends the walk with
        // false; other node types, such as comments, are skipped.
        while (node != null) {
            if (node.getNodeType() == 1) {
                return false;
            }
            if (node.getNodeType() == 3) {
                if (!((Text2) node).isWhitespaceOnly()) {
                    return false;
                }
            }
            node = node.getNextSibling();
        }
        return true;
    }

    @Override
    public boolean matches(Object context) {
        return containsOnlyWhitespace((ProcessingContext) context);
    }
}
