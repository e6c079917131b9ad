package com.belvovio.comparison.text.contracts;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Retrieves text comparison results.
 */
@Deprecated
public interface ITextCompareResult extends ICompareResult {
    /**
     * Gets or sets collection of comparison components.
     */
    @Public
    List<IComparisonTextComponent> getComponents();

    /**
     * Each component carries an int type inherited from IComparisonTextComponent, which separates
     * additions, deletions and modifications.
     */
    @Public
    void setComponents(List<IComparisonTextComponent> value);

    /**
     * Retrieves the result file.
     */
    @Public
    IComparisonTextFile getTextFile();
}
