package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;

/**
 * Represents {@link IComparisonDocument} comment.
 */
@Deprecated
public interface IComparisonComment extends IComparisonCompositeNode {
    /**
     * Returns comment author.
     *
     * @return comment author.
     */
    @Public
    String getCommentAuthor();

    /**
     * Returns position of the comment.
     *
     * @return position of the comment.
     */
    @Public
    int getPosition();

    /**
     * Sets the position of the comment.
     *
     * @param value the position of the comment.
     */
    @Public
    void setPosition(int value);
}
