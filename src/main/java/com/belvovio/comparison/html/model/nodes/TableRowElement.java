package com.belvovio.comparison.html.model.nodes;

/**
 * A TR node.
 */
public interface TableRowElement {
}
