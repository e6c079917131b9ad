package com.belvovio.comparison.cells.contracts.helpers;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Interface to create comparison objects.
 */
public interface IComparisonCreator {
    /**
     * Creates run with data.
     *
     * @param index  Index of the new run.
     * @param text  Text to create new run with.
     * @param font  Font of new created run.
     * @return Returns new comparison run.
     */
    @Public
    ComparisonRunBase createRun(int index, String text, ComparisonFontBase font);

    /**
     * Creates run with default parameters.
     *
     * @return Returns new comparison run.
     */
    @Public
    ComparisonRunBase createRun();
}
