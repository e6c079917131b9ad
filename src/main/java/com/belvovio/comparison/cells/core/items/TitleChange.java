package com.belvovio.comparison.cells.core.items;

import com.belvovio.comparison.cells.model.changes.CellBlock;

/**
 * The title of a chart, made of text runs.
 */
public abstract class TitleChange extends CellBlock {
}
