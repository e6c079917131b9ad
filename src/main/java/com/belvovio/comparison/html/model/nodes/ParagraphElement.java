package com.belvovio.comparison.html.model.nodes;

/**
 * A P node.
 */
public interface ParagraphElement {
}
