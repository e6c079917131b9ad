/*
 * Abstract spreadsheet cell node that adds a name, row, column, raw value and style to the run
 * container it inherits from the paragraph node. Subclasses supply the cell-to-cell comparison and
 * decide how row and column are placed.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.contracts.style.ComparisonStyleBase;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonCellBase extends ComparisonParagraphBase {
    private boolean styleSet;
    private String name;
    private int column;
    private int row;
    private Object value;
    private ComparisonStyleBase style;

    public boolean isStyleSet() throws Exception {
        return this.styleSet;
    }

    @Public
    public String getName() throws Exception {
        return this.name;
    }

    @Public
    public int getColumn() {
        return this.column;
    }

    @Public
    public int getRow() {
        return this.row;
    }

    public Object getValue() throws Exception {
        return this.value;
    }

    @Public
    public ComparisonStyleBase getStyle() {
        return this.style;
    }

    /**
     * Compares this cell with the right-hand cell and returns the result. The parameter named
     * document carries the cells comparison settings.
     */
    @Public
    public abstract ICellsCompareResult compareWith(ComparisonCellBase right, CellsComparisonSettings document) throws Exception;

    /**
     * Subclasses must place row and column themselves, because the fields read by getRow and
     * getColumn are private to this class.
     */
    public abstract void setRowAndColumn(int row, int column);
}
