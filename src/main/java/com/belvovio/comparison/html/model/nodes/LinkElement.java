package com.belvovio.comparison.html.model.nodes;

/**
 * An A node.
 */
public interface LinkElement {
    String getHref();

    String getHreflang();

    String getRel();

    String getRev();

    String getTarget();

    String getTitle();
}
