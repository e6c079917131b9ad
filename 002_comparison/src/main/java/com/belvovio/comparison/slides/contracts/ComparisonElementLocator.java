/*
 * Declares a lookup that resolves a cell by index alone.
 */
package com.belvovio.comparison.slides.contracts;

import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;

public interface ComparisonElementLocator {
    ComparisonCellBase getCell(int index);

    /**
     * Portion lookup needs the portion's text as well as its index.
     */
    ComparisonPortionBase getPortion(int index, String text);
}
