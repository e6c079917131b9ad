/*
 * Stand-in for the spreadsheet engine's drawn element, handed to a draw handler while a page is
 * rendered: the cell (ua) or the shape (ub, with its name as uc) being drawn.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class cU {
    final WorksheetCell cell;
    final DrawingShape shape;

    cU(WorksheetCell cell, DrawingShape shape) {
        this.cell = cell;
        this.shape = shape;
    }

    public WorksheetCell ua() {
        return cell;
    }

    public DrawingShape ub() {
        return shape;
    }

    public Object uc() {
        return shape == null ? null : shape.getName();
    }
}
