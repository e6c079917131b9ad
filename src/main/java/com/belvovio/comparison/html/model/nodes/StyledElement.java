package com.belvovio.comparison.html.model.nodes;

/**
 * A node with an id, a class name and an alignment.
 */
public interface StyledElement extends IdentifiedElement {
    String getAlign();
}
