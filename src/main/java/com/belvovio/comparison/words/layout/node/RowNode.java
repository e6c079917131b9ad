/*
 * Maps a row layout node to a document node: the type-19 ancestor of the first flag-32
 * descendant's source node.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.layout.LayoutNode;

public class RowNode extends ParagraphContainerNode {
    @Override
    public DocNode getSourceNode() {
        java.util.List chNodes = this.getChildrenByFlags(32, true);
        return ((LayoutNode) chNodes.get(0)).getSourceNode().getAncestor(19);
    }
}
