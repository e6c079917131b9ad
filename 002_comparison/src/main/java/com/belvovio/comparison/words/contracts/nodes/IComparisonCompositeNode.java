package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.platform.runtime.System.collections.ItemEnumerable;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;

/**
 * Represents {@link IComparisonNode} containing child nodes.
 */
@Deprecated
public interface IComparisonCompositeNode extends ItemEnumerable, IComparisonNode {
    /**
     * Returns count of child nodes.
     *
     * @return count of child nodes.
     */
    @Public
    int getCount();

    /**
     * Gets available child nodes.
     *
     * @param nodeType         type of node to retrieve.
     * @param deepTraversalReq flag indicating whether nodes are collected from
     *                         deep tree traversal.
     * @return array of founded available child nodes.
     * @throws Exception if operation fails.
     */
    @Public
    IComparisonNode[] getChildNodes(int nodeType, boolean deepTraversalReq) throws Exception;

    /**
     * Appends child node to current instance.
     *
     * @param node node to append.
     * @throws Exception if operation fails.
     */
    @Public
    void appendChild(IComparisonNode node) throws Exception;

    /**
     * Inserts node before selected child node.
     *
     * @param node         node to insert.
     * @param refChildNode reference child node.
     */
    @Public
    void insertBefore(IComparisonNode node, IComparisonNode refChildNode);
}
