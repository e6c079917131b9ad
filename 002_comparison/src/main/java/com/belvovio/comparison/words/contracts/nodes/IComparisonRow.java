package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.styles.RowStyle;

/**
 * Represents rows of {@link IComparisonTable} table.
 */
@Deprecated
public interface IComparisonRow extends IComparisonCompositeNode {
    /**
     * Gets array of {@link IComparisonCell} objects, that represents each cell of {@link IComparisonRow} row.
     *
     * @return array of {@link IComparisonCell} objects, that represents each cell of {@link IComparisonRow} row.
     * @throws Exception if operation fails.
     */
    @Public
    IComparisonCell[] getCells() throws Exception;

    /**
     * Compares current row and supplied {@link IComparisonRow} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param row      an instance of {@link IComparisonRow} which is compared with.
     * @param settings instance of {@link WordsComparisonSettings} class that
     *                 provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonRow row, WordsComparisonSettings settings) throws Exception;

    /**
     * Gets the style of the row.
     *
     * @return the style of the row.
     */
    @Public
    RowStyle getStyle();

    /**
     * Sets the style of the row.
     *
     * @param value the style of the row.
     */
    @Public
    void setStyle(RowStyle value);

    /**
     * Returns the text from selected cells.
     *
     * @param cellNumbers the cell numbers.
     * @return the text from selected cells.
     */
    @Public
    String getTextFromSelectedCells(int[] cellNumbers);
}
