package com.belvovio.comparison.cells.core.items;

import com.belvovio.comparison.cells.model.changes.FormulaChange;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;

import java.util.List;

/**
 * A chart of a worksheet: its series, title and plot area.
 */
public abstract class ChartChange extends NamedRangeChange {

    public abstract RangeChange getPlotArea();

    public abstract String getLabelText();

    public abstract List<FormulaChange> getPoints();

    public abstract TitleChange getTitle();

    @Override
    public RangeChange getRange() {
        return getPlotArea();
    }

    @Override
    public String getSheetName() {
        return getLabelText();
    }
}
