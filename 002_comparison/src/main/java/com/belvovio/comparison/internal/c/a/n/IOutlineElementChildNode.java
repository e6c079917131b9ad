package com.belvovio.comparison.internal.c.a.n;

/**
 * Describes a node that can be a child of OutlineElement node.
 */
public interface IOutlineElementChildNode extends INode {
}
