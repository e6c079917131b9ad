package com.belvovio.comparison.elements2.model.nodes;

/**
 * A node of a smart art shape.
 */
public abstract class GroupItemNode extends ChangeGroup implements TextFrameNode {
}
