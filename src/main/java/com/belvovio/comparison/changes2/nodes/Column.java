package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A column of a table.
 */
public interface Column {

    List<Cell> getCells();
}
