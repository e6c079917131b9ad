/*
 * Abstract worksheet node with a settable index and name. It exposes its cell range, shapes and
 * hyperlinks, and compares itself with another worksheet under cells comparison settings.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonWorksheetBase extends ComparisonCompositeNodeBase {
    private int index;
    private String name;
    /**
     * Read by getCellRange. This class has no setter for it.
     */
    private ComparisonCellRangeBase cellRange;

    @Public
    public int getIndex() {
        return this.index;
    }
    @Public
    public void setIndex(int value) {
        this.index = value;
    }

    @Public
    public String getName() {
        return this.name;
    }
    @Public
    public void setName(String value) {
        this.name = value;
    }

    /**
     * The parameter named document carries the cells comparison settings, and the result type is
     * the same one that cell and workbook comparisons return.
     */
    @Public
    public abstract ICellsCompareResult compareWith(ComparisonWorksheetBase worksheet, CellsComparisonSettings document) throws Exception;

    @Public
    public ComparisonCellRangeBase getCellRange() {
        return this.cellRange;
    }

    @Public
    public abstract ComparisonShapeBase[] getShapes();

    /**
     * Despite the singular name, returns an array of hyperlink nodes.
     */
    @Public
    public abstract ComparisonHyperlinkBase[] getHyperlink();
}
