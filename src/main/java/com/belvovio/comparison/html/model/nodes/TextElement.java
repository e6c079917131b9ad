package com.belvovio.comparison.html.model.nodes;

/**
 * A node whose text is built from its children.
 */
public interface TextElement {
}
