/*
 * Maps a cell layout node to a document node by taking the first flag-32 descendant's source node
 * and walking up to its type-3 ancestor.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.layout.LayoutNode;

/**
 * Word document cell node
 */
public class CellNode extends ParagraphContainerNode {
    @Override
    public DocNode getSourceNode() {
        java.util.List chNodes = this.getChildrenByFlags(32, true);
        if (chNodes.get(0) == null)
            return null;

        return ((LayoutNode) chNodes.get(0)).getSourceNode().getAncestor(3);
    }
}
