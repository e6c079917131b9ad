package com.belvovio.comparison.cells.style;

/**
 * How a cell is merged with its neighbours.
 */
public enum MergeType {
    NONE,
    HORIZONTAL,
    VERTICAL,
    RANGE
}
