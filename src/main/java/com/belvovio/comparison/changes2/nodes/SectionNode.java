package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A page of a note document.
 */
public interface SectionNode extends BlockNode {

    String getAuthorName();

    List<BlockNode> getChildren();
}
