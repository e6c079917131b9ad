package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.styles.TableStyle;

import java.util.List;

/**
 * Represents {@link IComparisonDocument} table.
 */
@Deprecated
public interface IComparisonTable extends IComparisonCompositeNode {
    /**
     * Gets array of {@link IComparisonRow} objects.
     *
     * @return array of {@link IComparisonRow} objects.
     */
    @Public
    IComparisonRow[] getRows();

    /**
     * Gets array of {@link IComparisonColumn} objects.
     *
     * @return array of {@link IComparisonColumn} objects.
     */
    @Public
    IComparisonColumn[] getColumns();

    /**
     * Gets the number of {@link IComparisonColumn} objects to display
     * on the result table based on extracted column types.
     *
     * @return the number of {@link IComparisonColumn} objects to display
     * on the result table based on extracted column types.
     */
    @Public
    int getResultColumnsCount();

    /**
     * Sets the number of {@link IComparisonColumn} objects to display
     * on the result table based on extracted column types.
     *
     * @param value the number of {@link IComparisonColumn} objects to display
     *              on the result table based on extracted column types.
     */
    @Public
    void setResultColumnsCount(int value);

    /**
     * Gets the number of {@link IComparisonRow} objects to display on
     * the result table based on extracted column types.
     *
     * @return the number of {@link IComparisonRow} objects to display on
     * the result table based on extracted column types.
     */
    @Public
    int getResultRowCount();

    /**
     * Sets the number of {@link IComparisonRow} objects to display on
     * the result table based on extracted column types.
     *
     * @param value the number of {@link IComparisonRow} objects to display on
     *              the result table based on extracted column types.
     */
    @Public
    void setResultRowCount(int value);

    /**
     * Gets the number of inserted {@link IComparisonColumn} objects
     * to display on the result table.
     *
     * @return the number of inserted {@link IComparisonColumn} objects to display on
     * the result table.
     */
    @Public
    int getResultInsertedColumnsCount();

    /**
     * Sets the number of inserted {@link IComparisonColumn} objects
     * to display on the result table.
     *
     * @param value the number of inserted {@link IComparisonColumn} objects to display
     *              on the result table.
     */
    @Public
    void setResultInsertedColumnsCount(int value);

    /**
     * Gets the number of inserted {@link IComparisonRow} objects to
     * display on the result table.
     *
     * @return the number of inserted {@link IComparisonRow} objects to display on the
     * result table.
     */
    @Public
    int getResultInsertedRowCount();

    /**
     * Sets the number of inserted {@link IComparisonRow} objects to
     * display on the result table.
     *
     * @param value the number of inserted {@link IComparisonRow} objects to display on
     *              the result table.
     */
    @Public
    void setResultInsertedRowCount(int value);

    /**
     * Gets the row Styles.
     *
     * @return the row Styles.
     */
    @Public
    List<Object> getRowStyles();

    /**
     * Sets the row Styles.
     *
     * @param value the row Styles.
     */
    @Public
    void setRowStyles(List<Object> value);

    /**
     * Compares current table and supplied {@link IComparisonTable} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param table    an instance of {@link IComparisonTable} which is compared with.
     * @param settings instance of {@link WordsComparisonSettings} class that
     *                 provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonTable table, WordsComparisonSettings settings) throws Exception;

    /**
     * Gets the table style of the table.
     *
     * @return table style of the table.
     */
    @Public
    TableStyle getStyle();

    /**
     * Sets the table style of the table.
     *
     * @param value table style of the table.
     */
    @Public
    void setStyle(TableStyle value);
}
