/*
 * Gathers one worksheet row's cells for comparison, joining their texts with U+001F between
 * neighbours, and keeps the row's index and height. The full constructor walks a column range
 * clipped to given bounds and matches each position to an address in a supplied list. The other
 * constructors start empty, with a default height of 15, and cells are appended through addCell
 * under the same separator rule.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.CellCollection;

import java.util.ArrayList;
import java.util.List;

public class Row extends RowTextChange {
    private double height;
    private int index;
    private List<CellChange> cells;

    /**
     * Columns run from column_ to column inclusive and are kept only within
     * lowerBound..worksheetColumn. Range passes the first and last column and clips to
     * 0..ob().getCount(). With columns 3..6 and an upper bound of 4, only columns 3 and 4 are
     * taken.
     */
    public Row(CellCollection sheet, int row, double height, int lowerBound, int worksheetColumn, List<CellAddress> cells, int column, int column_) {
        List<CellChange> sourceCells = new ArrayList<>();

        setHeight(height);
        setIndex(row);

        StringBuilder sb = new StringBuilder();
        for (int col = column_; col <= column; col++)
            if (col >= lowerBound && col <= worksheetColumn) {
                // A position with no matching address gets a CellItem with a null address.
                CellAddress ca = findCell(cells, row, col);
                CellItem cell = new CellItem(sheet.v(row, col), ca);
                // A separator goes before every cell except the first, so cells "a" and "b" give
                // a, separator, b.
                if (!sourceCells.isEmpty()) {
                    sb.append('\u001f');
                }
                sourceCells.add(cell);
                sb.append(cell.getText());
            }

        setCells(sourceCells);
        setText(sb.toString());
        setStyleChanges(new ArrayList<>());
    }

    public Row(int index) {
        this(index, 15);
    }

    public Row(int index, double height) {
        setIndex(index);
        setHeight(height);
        setCells(new ArrayList<>());
        setStyleChanges(new ArrayList<>());
        setText("");
    }

    private static CellAddress findCell(List<CellAddress> cells, int row, int column) {
        for (CellAddress cell : cells) {
            if (cell.getRow() == row && cell.getColumn() == column) {
                return cell;
            }
        }

        return null;
    }

    @Override
    public String getTypeName() {
        return "Row";
    }

    public void addCell(CellChange cell) {
        getCells().add(cell);
        // The size is checked after adding, so the first appended cell gets no leading separator.
        if (getCells().size() > 1) {
            setText(getText() + '\u001f');
        }

        setText(getText() + cell.getText());
    }

    @Override
    public final List<CellChange> getCells() {
        return cells;
    }

    public final void setCells(List<CellChange> value) {
        cells = value;
    }

    @Override
    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Every cell source must be a WorksheetCell, or the cast throws ClassCastException.
     */
    @Override
    public Object getSource() {
        List<WorksheetCell> items = new ArrayList<>();
        for (CellChange cell : getCells()) {
            items.add((WorksheetCell) cell.getSource());
        }

        return items;
    }

    @Override
    public List<ComparisonChange> getChildren() {
        // A new list on each call; changing it leaves the row's cells as they are.
        List<ComparisonChange> children = new ArrayList<>();
        for (CellChange cell : getCells()) {
            children.add(cell);
        }

        return children;
    }
}
