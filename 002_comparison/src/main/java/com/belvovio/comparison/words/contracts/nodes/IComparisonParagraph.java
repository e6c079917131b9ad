package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.styles.ParagraphStyle;

/**
 * Represents paragraph of {@link IComparisonDocument}.
 */
@Deprecated
public interface IComparisonParagraph extends RunContainer {
    /**
     * Removes run at selected location.
     *
     * @param location selected location.
     */
    @Public
    void removeAt(int location);

    /**
     * Compares current paragraph and supplied {@link IComparisonParagraph} using supplied
     * by {@link WordsComparisonSettings} options.
     *
     * @param paragraph an instance of {@link IComparisonParagraph} which is compared with.
     * @param settings  instance of {@link WordsComparisonSettings} class that
     *                  provides compare settings.
     * @return an instance of {@link IWordsCompareResult} that represents
     * the result of compare.
     * @throws Exception if compare operation fails.
     */
    @Public
    IWordsCompareResult compareWith(IComparisonParagraph paragraph,
                                    WordsComparisonSettings settings) throws Exception;

    /**
     * Adds a run with the supplied text.
     *
     * @param text the text of the run.
     */
    @Public
    void addRun(String text);

    /**
     * Gets paragraph style.
     *
     * @return a ParagraphStyle object that represents all the formatting to be applied to a paragraph.
     */
    @Public
    ParagraphStyle getStyle();

    /**
     * Sets paragraph style.
     *
     * @param value a ParagraphStyle object that represents all the formatting to be applied to a paragraph.
     */
    @Public
    void setStyle(ParagraphStyle value);
}
