package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.words.layout.LayoutNode;

import java.util.List;

/**
 * Word document page node
 */
public class PageNode extends com.belvovio.comparison.words.layout.LayoutNode {
    /**
     * Gets table cells.
     *
     * @return Table cells
     */
    public final List<CellNode> getRows() {
        return getChildrenOfClass(CellNode.class);
    }

    /**
     * Gets document section node.
     *
     * @return Section node.
     */
    public final Section getSectionFormat() {
        return (Section) getSourceNode();
    }

    /**
     * Source is the kind 2 ancestor of the first flag-32 child in the first CellNode.
     * getSectionFormat casts this result to Section.
     */
    @Override
    public DocNode getSourceNode() {
        return getRows().get(0).getChildrenByFlags(32, true).get(0).getSourceNode().getAncestor(2);
    }
}
