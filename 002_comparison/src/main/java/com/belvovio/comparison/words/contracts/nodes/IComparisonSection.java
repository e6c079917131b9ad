package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.styles.SectionStyle;

/**
 * Represents {@link IComparisonDocument} document section.
 */
public interface IComparisonSection extends IComparisonCompositeNode {
    /**
     * Gets the body of the section.
     *
     * @return the body of the section.
     */
    @Public
    ComparisonBody getBody();

    /**
     * IComparisonNode declares no getStyle, so each node interface defines its own with its own
     * style type.
     */
    @Public
    SectionStyle getStyle();

    @Public
    void setStyle(SectionStyle value);
}
