package com.belvovio.comparison.cells.model.changes;

import java.util.List;

/**
 * Paragraphs are typed as CellText, so they may be any CellText subtype, including CellChange.
 */
public abstract class RangeChange extends CellBlock {

    public abstract List<CellText> getParagraphs();

    public List<CellText> getTextParts() {
        return getParagraphs();
    }

    public List<CellText> getCells() {
        return getParagraphs();
    }

}
