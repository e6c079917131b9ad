package com.belvovio.comparison.cells.model2;

/**
 * Style information of a comparison change: a cell format, font, fill, line or table style.
 * Its annotated accessors are what the styles comparer reads and what accepting or rejecting a
 * style change writes back.
 */
public interface CellElement {
}
