package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.styles.RunStyle;

/**
 * Represents part of {@link IComparisonParagraph} with unique formatting
 */
@Deprecated
public interface IComparisonRun extends IComparisonNode {
    /**
     * Gets the text of the run.
     *
     * @return the text of the run.
     */
    @Override
    @Public
    String getText();

    /**
     * Sets the text of the run.
     *
     * @param value the text of the run.
     * @throws Exception if operation fails.
     */
    @Public
    void setText(String value) throws Exception;

    /**
     * Gets the style of the Run.
     *
     * @return the style of the Run.
     */
    @Public
    RunStyle getStyle();

    /**
     * Sets the style of the Run.
     *
     * @param value the style of the Run.
     */
    @Public
    void setStyle(RunStyle value);

    /**
     * Clones node deeply
     *
     * @return deep clone of current node
     * @throws Exception if operation fails.
     */
    @Public
    IComparisonRun deepClone() throws Exception;
}
