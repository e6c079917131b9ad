/*
 * Declares formula accessors for a CellBlock change: old, new and current formula text, items and
 * names; only old and current formulas have setters.
 */
package com.belvovio.comparison.cells.model.changes;

import java.util.List;

public abstract class FormulaChange extends CellBlock {

    public abstract List<FormulaItem> getFormulaItems();

    public abstract String getOldFormula();

    public abstract String getNewFormula();

    public abstract void setOldFormula(String value);

    public abstract String getCurrentFormula();

    public abstract void setCurrentFormula(String value);

    public abstract List<String> getFormulaNames();

}
