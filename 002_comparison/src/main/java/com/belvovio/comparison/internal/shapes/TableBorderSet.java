/*
 * Holds the formatting of one table-style part: eight edge line objects, a shading value, and a
 * TableCellFormat with the extension-list fill and shading reference. The edges and shading are
 * built with this object as owner, and getParent leads on to the owning StyleOverride. hasBorders
 * decides whether TableBorderConverter writes anything for the part.
 */
package com.belvovio.comparison.internal.shapes;

class TableBorderSet implements Nestable {
    BinaryWriter getTopBorder() {
        return topBorder;
    }

    BinaryWriter getBottomBorder() {
        return bottomBorder;
    }

    BinaryWriter getLeftBorder() {
        return leftBorder;
    }

    BinaryWriter getRightBorder() {
        return rightBorder;
    }

    BinaryWriter getInsideHorizontalBorder() {
        return insideHorizontalBorder;
    }

    BinaryWriter getInsideVerticalBorder() {
        return insideVerticalBorder;
    }

    BinaryWriter getDiagonalDownBorder() {
        return diagonalDownBorder;
    }

    BinaryWriter getDiagonalUpBorder() {
        return diagonalUpBorder;
    }

    CellValue getShading() {
        return shading;
    }

    /**
     * True when any edge line type or the shading fill type is non-zero, or the margins hold a
     * fill or shading reference. A default-constructed set reports true only if its components
     * start non-zero.
     */
    boolean hasBorders() {
        return getTopBorder().getLineType() != 0 || getBottomBorder().getLineType() != 0 || getLeftBorder().getLineType() != 0 || getRightBorder().getLineType() != 0 || getInsideHorizontalBorder().getLineType() != 0 || getInsideVerticalBorder().getLineType() != 0 || getDiagonalDownBorder().getLineType() != 0 || getDiagonalUpBorder().getLineType() != 0 || getShading().getFillType() != 0 || getMargins().hasFormatting();
    }

    /**
     * Every edge and the shading are created here with this set as owner, so the getters never
     * return null.
     */
    TableBorderSet(StyleOverride table) {
        this.table = table;
        topBorder = new BinaryWriter(this);
        bottomBorder = new BinaryWriter(this);
        leftBorder = new BinaryWriter(this);
        rightBorder = new BinaryWriter(this);
        insideHorizontalBorder = new BinaryWriter(this);
        insideVerticalBorder = new BinaryWriter(this);
        diagonalDownBorder = new BinaryWriter(this);
        diagonalUpBorder = new BinaryWriter(this);
        shading = new CellValue(this);
    }

    TableCellFormat getMargins() {
        return margins;
    }

    @Override
    public Nestable getParent() {
        return table;
    }

    /**
     * Returned by getParent as this set's place in the ownership chain.
     */
    private StyleOverride table;

    private BinaryWriter topBorder;
    private BinaryWriter bottomBorder;
    private BinaryWriter leftBorder;
    private BinaryWriter rightBorder;
    private BinaryWriter insideHorizontalBorder;
    private BinaryWriter insideVerticalBorder;
    private BinaryWriter diagonalDownBorder;
    private BinaryWriter diagonalUpBorder;
    private CellValue shading;
    /**
     * Created at field initialisation with no owner, unlike the edges and shading.
     */
    private TableCellFormat margins = new TableCellFormat();
}
