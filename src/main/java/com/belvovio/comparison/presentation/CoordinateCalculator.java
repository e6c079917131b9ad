package com.belvovio.comparison.presentation;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.SlidePortion;

import java.awt.geom.Rectangle2D;

/**
 * Sets the bounds of a change from the place of the node it was written to in the result: a
 * shape, a table cell (placed in its table), a text portion, or a rectangle.
 */
final class CoordinateCalculator {
    private CoordinateCalculator() {
    }

    static <T> void calculate(ChangeGroup change, T node) {
        if (node instanceof lY) {
            lY shape = (lY) node;
            change.setBounds(new FloatRectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight()));
        } else if (node instanceof SlideTableCell) {
            SlideTableCell cell = (SlideTableCell) node;
            change.setBounds(new FloatRectangle(cell.lSw().getX() + cell.PV(), cell.lSw().getY() + cell.PW(),
                    (float) cell.getWidth(), (float) cell.getHeight()));
        } else if (node instanceof SlidePortion) {
            calculate(change, ((SlidePortion) node).mmw());
        } else if (node instanceof Rectangle2D) {
            change.setBounds(new FloatRectangle((Rectangle2D) node));
        }
    }
}
