package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.internal.vendor.engine.spreadsheet.CellCollection;
import com.belvovio.comparison.internal.vendor.engine.ms.system.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.engine.ms.system.Strings;
import com.belvovio.comparison.internal.vendor.engine.ms.system.text.TextBuilder;

/**
 * Represents column in {@link ComparisonWorksheet}.
 */
public class ComparisonColumn extends ComparisonColumnBase {

    private ManagedList<ComparisonCellBase> cells;
    private String text;
    private int index;
    private double width;


    /**
     * Instantiates a new comparison column.
     *
     * @param range  the range
     * @param column the column
     * @param width  the width
     */
    public ComparisonColumn(CellCollection range, int column, double width) {
        // Only cells with a non-empty string value are kept, from the range's minimum row to its
        // maximum row inclusive. The text joins their values, each followed by a space, for
        // example "x y ".
        ManagedList<ComparisonCellBase> cellElements = new ManagedList<ComparisonCellBase>();
        this.width = width;
        this.index = column;
        TextBuilder st = new TextBuilder();
        for (int i = range.getMinRow(); i <= range.getMaxRow(); i++) {
            if (!range.getCell(i, column).getStringValue().equals(Strings.EMPTY)) {
                // Each ComparisonCell builds its runs at construction, so a column holds fully
                // built cells.
                cellElements.add(new ComparisonCell(range.getCell(i, column)));
                st.append(range.getCell(i, column).getStringValue());
                st.append(" ");
            }
        }
        this.cells = cellElements;
        this.text = st.toString();
    }


    /**
     * Gets the columns cell list.
     *
     * @return Cells elements.
     */
    @Override
    public ManagedList<ComparisonCellBase> getCellList() {
        return this.cells;
    }

    /**
     * Gets the columns text.
     *
     * @return The columns text.
     */
    @Override
    public String getText() {
        return this.text;
    }

    /**
     * Gets the width of column.
     *
     * @return The width.
     */
    @Override
    public double getWidth() {
        return this.width;
    }
}
