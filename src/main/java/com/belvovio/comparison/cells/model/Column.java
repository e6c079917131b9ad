/*
 * Gathers one worksheet column's cells for comparison and joins their texts into one string with
 * U+001F, the unit separator character, between neighbours. The full constructor walks a row
 * range, clips it to given bounds and looks up each position's address in a supplied list. The
 * other constructors start empty, and cells are appended through addCell, which keeps the same
 * separator rule. The cells list is what getCells, getSource and getChildren all read.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.CellCollection;

import java.util.ArrayList;
import java.util.List;

public class Column extends ColumnTextChange {
    private final double width;
    private List<CellChange> cells;

    /**
     * Rows run from column_ up to column inclusive, but only rows within
     * lowerBound..worksheetColumn are kept. With column_ 2, column 4 and worksheetColumn 3, the
     * cells are rows 2 and 3. idx is the column index for every lookup.
     */
    public Column(CellCollection sheet, int idx, double width, int lowerBound, int worksheetColumn, List<CellAddress> cells, int column, int column_) {
        List<CellChange> sourceCells = new ArrayList<>();
        this.width = width;
        StringBuilder sb = new StringBuilder();
        for (int row = column_; row <= column; row++)
            if (row >= lowerBound && row <= worksheetColumn) {
                // A position with no matching address still gets a CellItem, built with a null
                // address.
                CellAddress ca = findCell(cells, row, idx);
                CellItem cell = new CellItem(sheet.v(row, idx), ca);
                // The separator goes before every cell except the first, so cells "a" and "b" read
                // as a, separator, b, with none at either end.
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

    @Override
    public String getTypeName() {
        return "Column";
    }

    public Column() {
        this(8.5);
    }

    public Column(double width) {
        this.width = width;
        setCells(new ArrayList<>());
        setStyleChanges(new ArrayList<>());
        setText("");
    }

    public void addCell(CellChange cell) {
        getCells().add(cell);
        // The size is checked after adding, so the first cell gets no leading separator, matching
        // the constructor.
        if (getCells().size() > 1) {
            setText(getText() + '\u001f');
        }

        setText(getText() + cell.getText());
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
    public final List<CellChange> getCells() {
        return cells;
    }

    public final void setCells(List<CellChange> value) {
        cells = value;
    }

    @Override
    public double getWidth() {
        return width;
    }

    /**
     * Every cell source must be a WorksheetCell, or the cast throws ClassCastException. A new list is built
     * on each call.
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
        // A fresh list on each call, so adding to it leaves the column's own cells untouched.
        List<ComparisonChange> children = new ArrayList<>();
        children.addAll(getCells()); // CELLS AS PARTS

        return children;
    }
}
