package com.belvovio.comparison.words.api.nodes;

/**
 * Hyperlink node.
 *
 */
public interface Hyperlink extends CompositeNode {
    /**
     * Gets hyperlink's target URL.
     *
     * @return Hyperlink's target URL.
     */
    String getUrl();
}
