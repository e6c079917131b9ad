package com.belvovio.comparison.cells.model.changes;

/**
 * A paragraph of a shape text, made of text runs.
 */
public abstract class BlankCell extends CellText {
}
