package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.BlockNode2;

import java.util.List;

/**
 * Word document paragraph node
 */
public class ParagraphNode extends com.belvovio.comparison.words.layout.LayoutNode {
    /**
     * Casts the source node set during linking. Throws ClassCastException if that node is not a
     * BlockNode2.
     */
    public final BlockNode2 getParagraphFormat() {
        return (BlockNode2) getSourceNode();
    }

    /**
     * Gets inner runs.
     *
     * @return List of {@link com.belvovio.comparison.words.layout.node.SpecialCharNode}.
     */
    public final List<SpecialCharNode> getRuns() {
        // Runs are read in order by the linking pass to assign source nodes.
        return getChildrenOfClass(SpecialCharNode.class);
    }
}
