/*
 * Defines the abstract contract for a table shape in slide comparison. Subclasses supply the rows,
 * columns and cells, the margins for each side, and the cell text and tag grids, and they
 * implement the comparison with another table. getRows and getColumns pass the result of the
 * matching load method through n.e and return it as a List, so subclasses implement only the load
 * methods.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

import java.util.List;

@Deprecated
public abstract class ComparisonTableBase extends ComparisonShapeBase {
    @Public
    public List<ComparisonRowBase> getRows() {
        // Calls loadRows again on every call, because nothing is cached here.
        return n.e(loadRows());
    }

    public abstract n<ComparisonRowBase> loadRows();

    @Public
    public List<ComparisonColumnBase> getColumns() {
        return n.e(loadColumns());
    }

    public abstract n<ComparisonColumnBase> loadColumns();

    @Public
    public abstract ComparisonCellBase getItem(int row, int column);

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonTableBase anotherTable, SlidesComparisonSettings settings)
            throws Exception;

    public abstract n<Double> getLeftMargins();

    public abstract void setLeftMargins(n<Double> value);

    public abstract n<Double> getTopMargins();

    public abstract void setTopMargins(n<Double> value);

    public abstract n<Double> getRightMargins();

    public abstract void setRightMargins(n<Double> value);

    public abstract n<Double> getBottomMargins();

    public abstract void setBottomMargins(n<Double> value);

    public abstract n<ComparisonCellBase> loadCells();

    public abstract String[][] getCellTexts();

    public abstract void setCellTexts(String[][] value);

    public abstract String[][] getCellTags();

    public abstract void setCellTags(String[][] value);
}
