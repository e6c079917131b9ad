package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.styles.CellStyle;

/**
 * Represents the {@link IComparisonDocument} cell.
 */
@Deprecated
public interface IComparisonCell extends IComparisonCompositeNode {
    /**
     * Returns the array of {@link IComparisonParagraph} objects.
     *
     * @return the array of {@link IComparisonParagraph} objects.
     */
    @Public
    IComparisonParagraph[] getParagraphs();

    /**
     * Gets the width of the cell.
     *
     * @return the width of the cell.
     */
    @Public
    double getWidth();

    /**
     * Sets the width of the cell.
     *
     * @param width the width of the cell.
     */
    @Public
    void setWidth(double width);

    /**
     * Gets a value that represents the kind of merge of a cell in a table.
     *
     * @return a value that represents the kind of merge of a cell in a table.
     */
    @Public
    int getHorizontalMerge();

    /**
     * Sets a value that represents the kind of merge of a cell in a table.
     *
     * @param value a value that represents the kind of merge of a cell in a table.
     */
    @Public
    void setHorizontalMerge(int value);

    /**
     * Compares current cell and supplied {@link IComparisonCell} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param cell     an instance of {@link IComparisonCell} which is compared with.
     * @param settings instance of {@link WordsComparisonSettings} class that
     *                 provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonCell cell,
                                    WordsComparisonSettings settings) throws Exception;

    /**
     * Adds a new paragraph to the cell.
     *
     * @return the added paragraph.
     * @throws Exception if operation fails.
     */
    @Public
    IComparisonParagraph addParagraph() throws Exception;

    /**
     * Gets the style of the node.
     *
     * @return the style of the node.
     */
    @Public
    CellStyle getStyle();

    /**
     * Sets the style of the node.
     *
     * @param value the style of the node.
     */
    @Public
    void setStyle(CellStyle value);
}
