package com.belvovio.comparison.internal.c.a.n;

/**
 * Describes a node that can be a child of Outline node.
 */
public interface IOutlineChildNode extends INode {
}
