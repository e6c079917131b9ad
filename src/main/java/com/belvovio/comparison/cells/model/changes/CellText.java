package com.belvovio.comparison.cells.model.changes;

/**
 * A block that stands for a piece of text of the document, such as a cell or a paragraph.
 */
public abstract class CellText extends CellBlock {
}
