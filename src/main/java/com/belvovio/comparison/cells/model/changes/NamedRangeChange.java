/*
 * A CellBlock change for a named range, exposing its range, settable name and sheet name.
 */
package com.belvovio.comparison.cells.model.changes;

public abstract class NamedRangeChange extends CellBlock {

    public abstract RangeChange getRange();

    public abstract String getName();

    public abstract void setName(String value);

    public abstract String getSheetName();
}
