package com.belvovio.comparison.html.model.nodes;

/**
 * A node with an id and a class name.
 */
public interface IdentifiedElement {
    String getId();

    String getClassName();
}
