package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.internal.vendor.engine.spreadsheet.CellCollection;
import com.belvovio.comparison.internal.vendor.engine.ms.system.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.engine.ms.system.Strings;
import com.belvovio.comparison.internal.vendor.engine.ms.system.text.TextBuilder;

/**
 * Represents row in {@link ComparisonWorksheet}.
 */
public class ComparisonRow  extends ComparisonRowBase {

    private ManagedList<ComparisonCellBase> cells;
    private final int index;
    private final String text;
    private final double height;


    /**
     * Initializes a new instance of the {@link ComparisonRow} class.
     *
     * @param range  The range.
     * @param row    The row.
     * @param height The height.
     */
    public ComparisonRow(CellCollection range, int row, double height) {
        // Only cells with a non-empty string value are kept, from the range's minimum column to
        // its maximum column inclusive. The text joins their values, each followed by a space, for
        // example "x y ".
        ManagedList<ComparisonCellBase> cellsLst = new ManagedList<ComparisonCellBase>();
        this.height = height;
        this.index = row;
        TextBuilder st = new TextBuilder();
        for (int i = range.getMinColumn(); i <= range.getMaxColumn(); i++) {
            if (!range.getCell(row, i).getStringValue().equals(Strings.EMPTY)) {

                // Each ComparisonCell builds its runs at construction, so a row holds fully built
                // cells.
                cellsLst.add(new ComparisonCell(range.getCell(row, i)));
                st.append(range.getCell(row, i).getStringValue());
                st.append(" ");
            }
        }
        this.cells = cellsLst;
        this.text = st.toString();
    }


    /**
     * Gets the rows cell list.
     *
     * @return The rows cell list.
     */
    @Override
    public ManagedList<ComparisonCellBase> getCellList() {
        return this.cells;
    }

    /**
     * Gets the rows text.
     *
     * @return The rows text.
     */
    @Override
    public String getText() {
        return this.text;
    }

    /**
     * Gets the row height.
     *
     * @return The height of row.
     */
    @Override
    public double getHeight() {
        return this.height;
    }
}
