package com.belvovio.comparison.text.model;

/**
 * Creates the nodes the comparers put into a result.
 */
public interface NodeFactory {
    Node2 createNode();
}
