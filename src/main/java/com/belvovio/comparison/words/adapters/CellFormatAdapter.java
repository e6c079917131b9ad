/*
 * Presents cell padding, indent, alignment, auto-fit and spacing from a FieldNode through the
 * CellFormat contract. Each getter calls the source directly, with no intermediate accessor. None
 * of them declare checked exceptions, so callers of this contract need no try blocks.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.words.contracts.formats.CellFormat;

public class CellFormatAdapter implements CellFormat {
    private final FieldNode cellSource;

    public CellFormatAdapter(FieldNode cellSource) {
        this.cellSource = cellSource;
    }

    @Override
    public double getBottomPadding() {
        return cellSource.getBottomPadding();
    }

    @Override
    public double getTopPadding() {
        return cellSource.getTopPadding();
    }

    @Override
    public double getLeftPadding() {
        return cellSource.getLeftPadding();
    }

    @Override
    public double getRightPadding() {
        return cellSource.getRightPadding();
    }

    @Override
    public double getLeftIndent() {
        return cellSource.getLeftIndent();
    }

    @Override
    public int getAlignment() {
        // Alignment is passed through Integer.valueOf and unboxed to the int return type.
        return Integer.valueOf(cellSource.getAlignment());
    }

    @Override
    public boolean getAllowAutoFit() {
        return cellSource.getAllowAutoFit();
    }

    @Override
    public double getCellSpacing() {
        return cellSource.getCellSpacing();
    }
}
