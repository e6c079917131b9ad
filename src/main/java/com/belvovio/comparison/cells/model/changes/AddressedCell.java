package com.belvovio.comparison.cells.model.changes;

/**
 * A hyperlink of a worksheet: a text pointing at an address.
 */
public abstract class AddressedCell extends CellBlock {

    public abstract String getAddress();
}
