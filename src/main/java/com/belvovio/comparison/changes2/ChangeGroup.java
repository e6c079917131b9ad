package com.belvovio.comparison.changes2;

import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.Column;

import java.util.List;

/**
 * Represents a column of a table: the cells at one index of every row.
 */
public class ChangeGroup implements Column {

    private final List<Cell> cells;

    public ChangeGroup(List<Cell> cells) {
        this.cells = cells;
    }

    @Override
    public final List<Cell> getCells() {
        return cells;
    }
}
