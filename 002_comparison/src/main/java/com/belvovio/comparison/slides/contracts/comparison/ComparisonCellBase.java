/*
 * Abstract contract for a table cell: a CellStyle, row and column spans, a text frame, a size as
 * doubles rather than floats, and comparison with another cell. ComparisonTable builds a new
 * ComparisonCell each time it reaches a cell through getItem, loadCells or collectChildCells.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.styles.CellStyle;

@Deprecated
public abstract class ComparisonCellBase extends ComparisonPresentationComponentBase
{
    @Public
    public abstract CellStyle getStyle();

    @Public
    public abstract void setStyle(CellStyle value);
        
    public abstract int getRowSpan();
    
    public abstract int getColSpan();

    @Public
    public abstract ComparisonTextFrameBase getTextFrame();

    @Public
    public abstract double getWidth();

    @Public
    public abstract double getHeight();

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonCellBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
}
