/*
 * Maps a shape layout node to a document node: the type-20 ancestor of the source node of the
 * first flag-32 descendant.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.layout.LayoutNode;

/**
 * Word document Shape node
 */
public class ShapeNode extends ParagraphContainerNode {
    @Override
    public DocNode getSourceNode() {
        java.util.List chNodes = this.getChildrenByFlags(32, true);
        return ((LayoutNode) chNodes.get(0)).getSourceNode().getAncestor(20);
    }
}
