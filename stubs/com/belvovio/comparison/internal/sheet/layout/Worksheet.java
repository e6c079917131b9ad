/*
 * Stand-in for the spreadsheet engine's worksheet (the tree's internal/sheet/layout holds only
 * fragments of the engine, which need its missing core to compile). Holds the cells, tables,
 * hyperlinks, drawing shapes (cell comments, and charts and pictures the converter adds), page
 * setup and tab color. Members are those the product code calls, under both names it uses.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Worksheet {
    String name;
    final CellCollection cells = new CellCollection();
    final Tables tables = new Tables();
    final Hyperlinks hyperlinks = new Hyperlinks();
    final Shapes shapes = new Shapes();
    final Comments comments = new Comments();
    final Charts charts = new Charts();
    final Pictures pictures = new Pictures();
    final hZ pageSetup = new hZ();
    aV tabColor;

    Worksheet(String name) {
        this.name = name;
    }

    /** The tables of a sheet. */
    public class Tables implements Iterable<gt> {
        final List<gt> items = new ArrayList<>();

        @Override
        public Iterator<gt> iterator() {
            return items.iterator();
        }

        public int getCount() {
            return items.size();
        }

        public gt fe(int index) {
            return items.get(index);
        }

        public gt getBorderAt(int index) {
            return items.get(index);
        }

        /** Adds a table over a cell area; the flag shows its totals row. */
        public int e(int firstRow, int firstColumn, int lastRow, int lastColumn, boolean showTotals) {
            gt t = new gt(firstRow, firstColumn, lastRow, lastColumn, "Table" + (items.size() + 1));
            t.showTotals = showTotals;
            items.add(t);
            return items.size() - 1;
        }
    }

    /** The hyperlinks of a sheet. */
    public class Hyperlinks implements Iterable<fm> {
        final List<fm> items = new ArrayList<>();

        @Override
        public Iterator<fm> iterator() {
            return items.iterator();
        }

        /** Adds a link over the area from one cell name to another. */
        public int b(String firstCell, String lastCell, String address, String text, String screenTip) {
            String area = firstCell.equals(lastCell) ? firstCell : firstCell + ":" + lastCell;
            items.add(new fm(area, address, text, screenTip));
            return items.size() - 1;
        }
    }

    /** The drawing shapes of a sheet, comments included. */
    public class Shapes implements Iterable<DrawingShape> {
        final List<DrawingShape> items = new ArrayList<>();

        @Override
        public Iterator<DrawingShape> iterator() {
            return new ArrayList<>(items).iterator();
        }

        public int getCount() {
            return items.size();
        }

        public DrawingShape hb(int index) {
            return items.get(index);
        }

        public void removeAt(int index) {
            items.remove(index);
        }

        /** Adds a copy of a shape at the given anchor cell and offsets. */
        public DrawingShape a(DrawingShape source, int row, int top, int column, int left) {
            DrawingShape copy = source.copyInto(source instanceof PictureShape ? new PictureShape() : new DrawingShape());
            if (copy instanceof PictureShape) {
                ((PictureShape) copy).data = ((PictureShape) source).data;
            }
            copy.upperLeftRow = row;
            copy.upperLeftColumn = column;
            copy.top = top;
            copy.left = left;
            items.add(copy);
            return copy;
        }

        public DrawingShape fz(String shapeName) {
            for (DrawingShape s : items) {
                if (s.name.equals(shapeName)) {
                    return s;
                }
            }
            return null;
        }
    }

    /** One cell comment. */
    public class Comment {
        final bi shape;

        Comment(bi shape) {
            this.shape = shape;
        }

        public bi rB() {
            return shape;
        }

        public bi getShape() {
            return shape;
        }
    }

    /** The cell comments of a sheet. */
    public class Comments {
        final List<Comment> items = new ArrayList<>();

        /** Adds a comment to a cell and returns its index. */
        public int add(int row, int column) {
            bi shape = new bi(cells.v(row, column));
            items.add(new Comment(shape));
            shapes.items.add(shape);
            return items.size() - 1;
        }

        public int add(String cellName) {
            WorksheetCell cell = cells.dZ(cellName);
            return add(cell.row, cell.column);
        }

        public Comment cY(int index) {
            return items.get(index);
        }

        public boolean contains(String cellName) {
            return get(cellName) != null;
        }

        public Comment get(String cellName) {
            for (Comment c : items) {
                if (c.shape.cell.getName().equals(cellName)) {
                    return c;
                }
            }
            return null;
        }
    }

    /** The charts of a sheet. */
    public class Charts {
        final List<ay> items = new ArrayList<>();

        /** Adds a chart of a type over an anchor area and returns its index. */
        public int e(int type, int firstRow, int firstColumn, int lastRow, int lastColumn) {
            ay chart = new ay(type);
            chart.name = "Chart " + (items.size() + 1);
            items.add(chart);
            ChartShape shape = new ChartShape(chart);
            shape.place(firstRow, firstColumn, lastRow - firstRow, lastColumn - firstColumn);
            shapes.items.add(shape);
            return items.size() - 1;
        }

        public ay cD(int index) {
            return items.get(index);
        }
    }

    /** The pictures of a sheet. */
    public class Pictures {
        final List<PictureShape> items = new ArrayList<>();

        /** Adds a picture over an anchor area from image bytes. */
        public int a(int firstRow, int firstColumn, int lastRow, int lastColumn, InputStream image) throws IOException {
            PictureShape picture = new PictureShape();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.transferTo(bytes);
            picture.data = bytes.toByteArray();
            picture.name = "Picture " + (items.size() + 1);
            picture.place(firstRow, firstColumn, lastRow - firstRow, lastColumn - firstColumn);
            items.add(picture);
            shapes.items.add(picture);
            return items.size() - 1;
        }

        public PictureShape fM(int index) {
            return items.get(index);
        }

        public int getCount() {
            return items.size();
        }
    }

    public String getName() {
        return name;
    }

    public CellCollection SI() {
        return cells;
    }

    public CellCollection getCells() {
        return cells;
    }

    public CellCollection getCellRange() {
        return cells;
    }

    public Tables SV() {
        return tables;
    }

    public Tables getBorderCollection() {
        return tables;
    }

    public Hyperlinks Ta() {
        return hyperlinks;
    }

    public Hyperlinks getMergeAreas() {
        return hyperlinks;
    }

    public Shapes oA() {
        return shapes;
    }

    public Shapes getShapes() {
        return shapes;
    }

    public Comments Tl() {
        return comments;
    }

    public Comments getComments() {
        return comments;
    }

    public Charts Tk() {
        return charts;
    }

    public Pictures Tn() {
        return pictures;
    }

    public hZ ps() {
        return pageSetup;
    }

    public hZ getHeaderFooter() {
        return pageSetup;
    }

    public hZ getPageSetup() {
        return pageSetup;
    }

    /** Sets the tab color. */
    public void k(aV color) {
        tabColor = color;
    }

    public void dispose() {
        // Nothing is held outside the Java heap.
    }

    void copyFrom(Worksheet source) {
        cells.copyFrom(source.cells);
        for (gt t : source.tables.items) {
            gt copy = new gt(t.startRow, t.startColumn, t.endRow, t.endColumn, t.displayName);
            copy.styleType = t.styleType;
            copy.showTotals = t.showTotals;
            tables.items.add(copy);
        }
        for (fm h : source.hyperlinks.items) {
            hyperlinks.items.add(new fm(h.area, h.address, h.text, h.screenTip));
        }
        for (Comment c : source.comments.items) {
            int i = comments.add(c.shape.cell.row, c.shape.cell.column);
            bi shape = comments.cY(i).shape;
            shape.textBody.cq(c.shape.textBody.text);
            shape.textBody.runs.addAll(c.shape.textBody.runs);
            shape.author = c.shape.author;
            shape.visible = c.shape.visible;
        }
        pageSetup.copyFrom(source.pageSetup);
        tabColor = source.tabColor;
    }
}
