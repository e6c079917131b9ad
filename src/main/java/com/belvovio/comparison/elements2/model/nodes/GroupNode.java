package com.belvovio.comparison.elements2.model.nodes;

import java.util.List;

/**
 * A smart art shape and its nodes.
 */
public abstract class GroupNode extends ChildNode {
    public abstract List<GroupItemNode> getItems();
}
