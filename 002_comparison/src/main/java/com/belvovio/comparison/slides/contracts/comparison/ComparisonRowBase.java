/*
 * Abstract row of cells with a read-only double height and comparison with another row.
 * ComparisonTable.loadRows wraps each row of its table once in a ComparisonRow and keeps that list
 * for later calls.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

@Deprecated
public abstract class ComparisonRowBase extends ComparisonCellCollectionBase
{
    @Public
    public abstract double getHeight();

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonRowBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
    
    public abstract String getTextFromSelectedCells(int[] shiftingRows);
}
