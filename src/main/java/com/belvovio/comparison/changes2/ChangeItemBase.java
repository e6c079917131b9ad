package com.belvovio.comparison.changes2;

import com.belvovio.comparison.changes2.nodes.BlockNode;

import java.util.List;

/**
 * Base of the nodes that wrap a note engine element: pages, titles, outlines, paragraphs, tables,
 * rows, cells and images.
 */
public abstract class ChangeItemBase extends ChangeNode {

    protected ChangeItemBase(Object source) {
        super(source);
    }

    /**
     * The nested items are the node's items, whether or not nested content is asked for.
     */
    public List<BlockNode> getNestedItems(boolean includeNested) {
        return this.getItems();
    }
}
