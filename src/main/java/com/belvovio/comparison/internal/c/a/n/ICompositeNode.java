package com.belvovio.comparison.internal.c.a.n;

/**
 * Describes that a node type is considered "container" for other nodes.
 */
public interface ICompositeNode {
}
