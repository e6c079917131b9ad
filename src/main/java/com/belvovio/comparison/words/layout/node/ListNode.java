/*
 * Maps a list layout node to a document node: the type-18 ancestor of the source node of the first
 * flag-32 descendant.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.CompositeNode;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.layout.LayoutNode;

/**
 * Word document list node
 */
public class ListNode extends ParagraphContainerNode {
    @Override
    public DocNode getSourceNode() {
        java.util.List chNodes = this.getChildrenByFlags(32, true);
        CompositeNode s = ((LayoutNode) chNodes.get(0)).getSourceNode().getAncestor(18);
        if (s != null)
            return s;

        return ((LayoutNode) chNodes.get(0)).getSourceNode().getAncestor(18);
    }
}
