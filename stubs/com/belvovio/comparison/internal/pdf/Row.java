package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's table row: its cells (getCells().add()) and minimal height.
 */
public class Row {
    private final List<Cell> cells = new ArrayList<Cell>();
    private double minRowHeight;

    public Cells getCells() {
        return new Cells();
    }

    public double getMinRowHeight() {
        return minRowHeight;
    }

    public void setMinRowHeight(double value) {
        minRowHeight = value;
    }

    List<Cell> cells() {
        return cells;
    }

    /** The cells of a row: add appends a new one. */
    public final class Cells {
        public Cell add() {
            Cell c = new Cell();
            cells.add(c);
            return c;
        }
    }
}
