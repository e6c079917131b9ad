package com.belvovio.comparison.html.model.nodes;

/**
 * A HEAD node.
 */
public interface HeadElement {
}
