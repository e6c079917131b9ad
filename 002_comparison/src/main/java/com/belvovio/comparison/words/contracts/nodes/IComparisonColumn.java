package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;

/**
 * Represents a column which consist of evaluating row of each nearby columns.
 */
@Deprecated
public interface IComparisonColumn extends IComparisonNode {
    /**
     * Gets an array of {@link IComparisonCell} object.
     *
     * @return an array of {@link IComparisonCell} object.
     */
    @Public
    IComparisonCell[] getCells();

    /**
     * Compares current column and supplied {@link IComparisonColumn} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param column   an instance of {@link IComparisonColumn} which is compared with.
     * @param settings instance of {@link WordsComparisonSettings} class that
     *                 provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonColumn column,
                                    WordsComparisonSettings settings) throws Exception;

    /**
     * Gets the text of a column using supplied row index.
     *
     * @param rowNumbers the row number
     * @return the text of a column using supplied row index.
     * @throws Exception if operation fails.
     */
    @Public
    String getTextFromSelectedCells(int[] rowNumbers) throws Exception;
}
