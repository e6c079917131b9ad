package com.belvovio.comparison.words.api.nodes;

/**
 * Node interface containing a title.
 *
 */
public interface TitledNode extends CompositeNode   {
    /**
     * Gets title of this node.
     *
     * @return Return node's title.
     */
    String getTitle();
}
