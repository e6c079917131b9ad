/*
 * Stand-in for the spreadsheet engine's sheet renderer (a renderer is not rebuilt: this is a
 * plain one). A sheet with content renders as one page covering its used cell range: fills,
 * gridlines, text in its font, color and alignment, merged cells, and comment markers. The draw
 * handler is told of each cell and shape with its position in points.
 */
package com.belvovio.comparison.internal.sheet.layout;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class PageRenderer2 {
    private static final int MAX_PIXELS = 8000;
    private final Worksheet sheet;
    private final SaveSettings settings;
    private final int lastRow;
    private final int lastColumn;

    public PageRenderer2(Worksheet sheet, SaveSettings settings) {
        this.sheet = sheet;
        this.settings = settings;
        int rows = sheet.cells.fq();
        int columns = sheet.cells.fr();
        for (DrawingShape shape : sheet.shapes.items) {
            rows = Math.max(rows, shape.lowerRightRow);
            columns = Math.max(columns, shape.lowerRightColumn);
        }
        for (ag m : sheet.cells.merges) {
            if (rows >= 0) {
                rows = Math.max(rows, m.aHl);
                columns = Math.max(columns, m.aHn);
            }
        }
        lastRow = rows;
        lastColumn = columns;
    }

    public int getPageCount() {
        return lastRow < 0 || lastColumn < 0 ? 0 : 1;
    }

    private int columnX(int column) {
        int x = 0;
        for (int c = 0; c < column; c++) {
            x += SheetMetrics.columnPixels(sheet.cells.columnWidth(c));
        }
        return x;
    }

    private int rowY(int row) {
        int y = 0;
        for (int r = 0; r < row; r++) {
            y += SheetMetrics.rowPixels(sheet.cells.rowHeight(r));
        }
        return y;
    }

    /** Page width and height in points. */
    public float[] getPageSize(int pageIndex) {
        return new float[]{columnX(lastColumn + 1) * 72f / 96f, rowY(lastRow + 1) * 72f / 96f};
    }

    public float[] getPageSizeInPoints(int pageIndex) {
        return getPageSize(pageIndex);
    }

    private static Color awt(aV color, Color fallback) {
        return color == null || color.isEmpty() ? fallback : new Color(color.getR(), color.getG(), color.getB());
    }

    /** Renders the page as an image in the configured type. */
    public void renderPage(int pageIndex, OutputStream stream) throws IOException {
        int width = Math.max(1, columnX(lastColumn + 1));
        int height = Math.max(1, rowY(lastRow + 1));
        double scaleX = settings.horizontalResolution / 96.0;
        double scaleY = settings.verticalResolution / 96.0;
        if (settings.desiredWidth > 0 || settings.desiredHeight > 0) {
            scaleX = settings.desiredWidth > 0 ? (double) settings.desiredWidth / width : settings.desiredHeight / (double) height;
            scaleY = settings.desiredHeight > 0 ? (double) settings.desiredHeight / height : scaleX;
        }
        int imageWidth = (int) Math.min(MAX_PIXELS, Math.max(1, Math.round(width * scaleX)));
        int imageHeight = (int) Math.min(MAX_PIXELS, Math.max(1, Math.round(height * scaleY)));
        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, imageWidth, imageHeight);
        g.scale((double) imageWidth / width, (double) imageHeight / height);
        if (settings.gridlinesVisible) {
            g.setColor(new Color(0xD9, 0xD9, 0xD9));
            for (int c = 0; c <= lastColumn + 1; c++) {
                g.drawLine(columnX(c), 0, columnX(c), height);
            }
            for (int r = 0; r <= lastRow + 1; r++) {
                g.drawLine(0, rowY(r), width, rowY(r));
            }
        }
        for (WorksheetCell cell : sheet.cells.cells.values()) {
            if (cell.row > lastRow || cell.column > lastColumn) {
                continue;
            }
            ag merge = sheet.cells.mergeAt(cell.row, cell.column);
            if (merge != null && (merge.aHk != cell.row || merge.aHm != cell.column)) {
                continue;
            }
            int x = columnX(cell.column);
            int y = rowY(cell.row);
            int w = (merge == null ? columnX(cell.column + 1) : columnX(merge.aHn + 1)) - x;
            int h = (merge == null ? rowY(cell.row + 1) : rowY(merge.aHl + 1)) - y;
            drawCell(g, cell, x, y, w, h);
            if (settings.drawHandler != null) {
                settings.drawHandler.a(new cU(cell, null), x * 0.75f, y * 0.75f, w * 0.75f, h * 0.75f);
            }
        }
        for (DrawingShape shape : sheet.shapes.items) {
            int x = columnX(shape.upperLeftColumn) + shape.left;
            int y = rowY(shape.upperLeftRow) + shape.top;
            if (shape instanceof bi) {
                g.setColor(Color.RED);
                int cx = columnX(((bi) shape).cell.column + 1);
                int cy = rowY(((bi) shape).cell.row);
                g.fillPolygon(new int[]{cx - 6, cx, cx}, new int[]{cy, cy, cy + 6}, 3);
            } else {
                g.drawImage(shape.toImage(), x, y, null);
            }
            if (settings.drawHandler != null) {
                settings.drawHandler.a(new cU(null, shape), x * 0.75f, y * 0.75f, shape.width * 0.75f, shape.height * 0.75f);
            }
        }
        g.dispose();
        String format = settings.imageType == 5 ? "jpg" : settings.imageType == 7 ? "bmp" : "png";
        ImageIO.write(image, format, stream);
    }

    private void drawCell(Graphics2D g, WorksheetCell cell, int x, int y, int w, int h) {
        SheetCellStyle style = cell.style == null ? new SheetCellStyle() : cell.style;
        if (style.pattern > 0) {
            g.setColor(awt(style.foreground, Color.WHITE));
            g.fillRect(x, y, w, h);
        }
        int[] indexes = {1, 2, 4, 8};
        for (int i = 0; i < 4; i++) {
            SheetCellStyle.Border b = style.borders.bU(indexes[i]);
            if (b.lineStyle > 0) {
                g.setColor(awt(b.color, Color.BLACK));
                g.setStroke(new BasicStroke(b.lineStyle == 2 || b.lineStyle == 5 ? 2f : 1f));
                if (i == 0) {
                    g.drawLine(x, y, x, y + h);
                } else if (i == 1) {
                    g.drawLine(x + w, y, x + w, y + h);
                } else if (i == 2) {
                    g.drawLine(x, y, x + w, y);
                } else {
                    g.drawLine(x, y + h, x + w, y + h);
                }
                g.setStroke(new BasicStroke(1f));
            }
        }
        String text = cell.mZ();
        if (text.isEmpty()) {
            return;
        }
        SheetFont font = style.font;
        g.setFont(SheetMetrics.awtFont(font).deriveFont(font.size * 96f / 72f));
        g.setColor(awt(font.color, Color.BLACK));
        int textWidth = g.getFontMetrics().stringWidth(text);
        boolean number = cell.value instanceof Double;
        int tx = style.horizontalAlignment == 1802 ? x + (w - textWidth) / 2
                : style.horizontalAlignment == 259 || (style.horizontalAlignment == 0 && number) ? x + w - textWidth - 3 : x + 3;
        int ty = y + h - Math.max(2, (h - g.getFontMetrics().getAscent()) / 2);
        g.drawString(text, tx, ty);
        if (font.strikeout) {
            g.drawLine(tx, ty - g.getFontMetrics().getAscent() / 3, tx + textWidth, ty - g.getFontMetrics().getAscent() / 3);
        }
        if (font.underline > 0) {
            g.drawLine(tx, ty + 1, tx + textWidth, ty + 1);
        }
    }
}
