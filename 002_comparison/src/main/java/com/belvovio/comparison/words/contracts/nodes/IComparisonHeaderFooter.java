package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;

/**
 * Represents {@link IComparisonDocument} header or footer.
 */
@Deprecated
public interface IComparisonHeaderFooter extends IComparisonCompositeNode {
    /**
     * Returns whether is current {@link IComparisonHeaderFooter} header item.
     *
     * @return whether is current {@link IComparisonHeaderFooter} header item.
     */
    @Public
    boolean isHeader();
}
