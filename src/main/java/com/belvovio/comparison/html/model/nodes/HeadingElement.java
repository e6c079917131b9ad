package com.belvovio.comparison.html.model.nodes;

/**
 * A heading node, H1 to H6.
 */
public interface HeadingElement {
}
