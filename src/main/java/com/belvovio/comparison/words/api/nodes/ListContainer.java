package com.belvovio.comparison.words.api.nodes;

/**
 * List container node.
 *
 */
public interface ListContainer extends CompositeNode {
    /**
     * Gets a value indicating whether the container contains either bullets or numbers.
     *
     * @return True if container contains numbers, false if bullets.
     */
    boolean isOrdered();
}
