package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Represents {@link IComparisonDocument} node.
 */
@Deprecated
public interface IComparisonNode {

    /**
     * Gets the {@code ComparisonNodeType} of this node.
     */
    @Public
    int getComparisonNodeType();

    /**
     * Gets the type of the node.
     *
     * @return the type of the node.
     */
    @Public
    int getType();

    /**
     * Sets the type of the node.
     *
     * @param value the type of the node.
     */
    @Public
    void setType(int value);

    /**
     * Gets color styles changes for current {@link IComparisonNode}.
     *
     * @return color styles changes for current {@link IComparisonNode}.
     */
    @Public
    StyleChangeInfo[] getStyleChanged();

    /**
     * Sets color styles changes for current {@link IComparisonNode}.
     *
     * @param styleChangeInfos color styles changes for current {@link IComparisonNode}.
     */
    @Public
    void setStyleChanged(StyleChangeInfo[] styleChangeInfos);

    /**
     * Gets text of a node
     *
     * @return text of a node
     * @throws Exception if operation fails.
     */
    @Public
    String getText() throws Exception;
}
