/*
 * Stand-in for the spreadsheet engine's comment shape: the note of one cell, with its text,
 * author and visibility. Its shape type is 202 (text box), as comment shapes are.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class bi extends DrawingShape {
    final WorksheetCell cell;

    bi(WorksheetCell cell) {
        this.cell = cell;
        type = 202;
        name = "Comment " + cell.getName();
        place(cell.row, cell.column + 1, 3, 2);
    }

    /** The cell the comment belongs to. */
    public WorksheetCell nt() {
        return cell;
    }


    /** The font of the comment text. */
    public SheetFont ks() {
        return textBody.defaultFont;
    }
}
