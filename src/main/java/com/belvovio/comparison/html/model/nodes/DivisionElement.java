package com.belvovio.comparison.html.model.nodes;

/**
 * A DIV node.
 */
public interface DivisionElement {
}
