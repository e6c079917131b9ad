package com.belvovio.comparison.elements2.model.nodes;

import java.util.List;

/**
 * A table. The comparison of two tables stores on the target the grid of the result: column
 * widths and row heights with and without the deleted ones, and the cell merge markers of both
 * sides.
 */
public abstract class ChartNode extends ChildNode {
    public abstract List<TableRowNode> getRows();

    public abstract List<ColumnNode> getColumns();

    public abstract List<TextBoxNode2> getCells();

    public abstract String[][] getTexts();

    public abstract void setTexts(String[][] value);

    public abstract String[][] getCellValues();

    public abstract void setCellValues(String[][] value);

    public abstract List<Double> getCellLefts();

    public abstract void setCellLefts(List<Double> value);

    public abstract List<Double> getCellTops();

    public abstract void setCellTops(List<Double> value);

    public abstract List<Double> getCellRights();

    public abstract void setCellRights(List<Double> value);

    public abstract List<Double> getCellBottoms();

    public abstract void setCellBottoms(List<Double> value);
}
