package com.belvovio.comparison.internal.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's table: rows of cells with column widths (given as text, one width
 * after another), a border and a position. Left is measured from the page's left edge and top from
 * the page's top edge. Drawing fills the cell backgrounds and draws the cell and table borders;
 * the cells' text is drawn by the caller.
 */
public class Table implements Drawable {
    private final List<Row> rows = new ArrayList<Row>();
    private double[] columnWidths = new double[0];
    private BorderSides border;
    private float left;
    private float top;

    public Rows getRows() {
        return new Rows();
    }

    public void setColumnWidthsText(String value) {
        String[] parts = value.trim().isEmpty() ? new String[0] : value.trim().split("\\s+");
        columnWidths = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            columnWidths[i] = Double.parseDouble(parts[i].replace(',', '.'));
        }
    }

    public void setBorder(BorderSides value) {
        border = value;
    }

    public void setLeft(float value) {
        left = value;
    }

    public void setTop(float value) {
        top = value;
    }

    @Override
    public double draw(Draw.Canvas canvas, double flowLeft, double flowTop) throws IOException {
        double pageTop = canvas.page.box().getUpperRightY();
        double y = pageTop - top;
        double tableWidth = 0;
        for (double w : columnWidths) {
            tableWidth += w;
        }
        double height = 0;
        for (Row row : rows) {
            double h = Math.max(row.getMinRowHeight(), 1);
            double x = left;
            int col = 0;
            for (Cell c : row.cells()) {
                double w = 0;
                for (int k = 0; k < Math.max(1, c.getColumnSpan()) && col < columnWidths.length; k++) {
                    w += columnWidths[col++];
                }
                if (c.background() != null && c.background().lmI() > 0) {
                    canvas.rect(x, y - h, w, h, null, c.background().lmM(), 0);
                }
                if (c.border() != null) {
                    drawBorder(canvas, c.border(), x, y - h, w, h);
                }
                x += w;
            }
            y -= h;
            height += h;
        }
        if (border != null) {
            drawBorder(canvas, border, left, pageTop - top - height, tableWidth, height);
        }
        return 0;
    }

    /** Draws the sides of a border around a box. */
    private static void drawBorder(Draw.Canvas canvas, BorderSides border, double x, double y, double w, double h) throws IOException {
        side(canvas, border.getTop(), x, y + h, x + w, y + h);
        side(canvas, border.getBottom(), x, y, x + w, y);
        side(canvas, border.getLeft(), x, y, x, y + h);
        side(canvas, border.getRight(), x + w, y, x + w, y + h);
    }

    private static void side(Draw.Canvas canvas, GraphicsState s, double x1, double y1, double x2, double y2) throws IOException {
        if (s != null && s.getLineWidth() > 0) {
            canvas.line(x1, y1, x2, y2, s.getColor().toAwtColor(), s.getLineWidth());
        }
    }

    /** A length in points from "…cm", "…inch" or a plain number. */
    static double parseLength(String value) {
        if (value.contains("cm")) {
            return Double.parseDouble(value.substring(0, value.length() - 2)) * 28.7;
        }
        if (value.contains("inch")) {
            return Double.parseDouble(value.substring(0, value.length() - 4)) * 72;
        }
        return Double.parseDouble(value);
    }

    /** The rows of a table: add appends a new one. */
    public final class Rows {
        public Row add() {
            Row r = new Row();
            rows.add(r);
            return r;
        }
    }
}
