/*
 * Contract for a cell's padding, left indent, alignment, auto-fit flag and spacing. None of its
 * getters declare checked exceptions.
 */
package com.belvovio.comparison.words.contracts.formats;

public interface CellFormat {
    double getBottomPadding();

    double getTopPadding();

    double getLeftPadding();

    double getRightPadding();

    double getLeftIndent();

    int getAlignment();

    boolean getAllowAutoFit();

    double getCellSpacing();
}
