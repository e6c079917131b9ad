package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A node whose content can also be rendered from its nested items when it has no children.
 */
public interface RenderingSettings extends BlockNode, Iterable<BlockNode> {

    List<BlockNode> getNestedItems(boolean includeNested);
}
