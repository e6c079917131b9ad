package com.belvovio.comparison.html.model.nodes;

/**
 * A SPAN node.
 */
public interface SpanElement extends IdentifiedElement {
}
