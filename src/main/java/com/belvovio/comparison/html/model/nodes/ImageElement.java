package com.belvovio.comparison.html.model.nodes;

/**
 * An IMG node.
 */
public interface ImageElement extends IdentifiedElement {
    String getSrc();

    String getAlign();
}
