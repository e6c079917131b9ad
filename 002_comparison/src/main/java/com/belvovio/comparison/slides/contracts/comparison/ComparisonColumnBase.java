/*
 * Abstract column of cells with a settable double width and comparison with another column.
 * ComparisonTable.loadColumns wraps each column of its table once in a ComparisonColumn and keeps
 * that list.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

@Deprecated
public abstract class ComparisonColumnBase extends ComparisonCellCollectionBase
{
    @Public
    public abstract double getWidth();

    @Public
    public abstract void setWidth(double value);

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonColumnBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
    
    /**
     * Has the same name and signature as ComparisonRowBase's method, so rows and columns take
     * their text from an int array in the same way.
     */
    public abstract String getTextFromSelectedCells(int[] shiftingRows);
}
