package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A cell of a table; its items are its paragraphs.
 */
public interface Cell extends BlockNode {

    List<BlockNode> getItems();
}
