package com.belvovio.comparison.layout.grid;

import com.belvovio.comparison.elements.CellElement;
import com.belvovio.comparison.elements.LineSegment;
import com.belvovio.comparison.layoutbuilder.ElementPlacement;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.Line2;
import com.belvovio.comparison.model.TableCell;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds table grids from the cell boxes found on a page. Grid lines run along the cell edges;
 * rows are counted from the top of the page down and columns from left to right, and a table's
 * cells are held column by column.
 */
public class GridBuilder {
    /** Edges closer than this are taken as one grid line. */
    private static final double TOLERANCE = 1.0;

    private static void addDistinct(List<Double> values, double value) {
        for (Double v : values) {
            if (Math.abs(v - value) < TOLERANCE) {
                return;
            }
        }
        values.add(value);
    }

    private static double top(Bounds b) {
        return b.getY() + b.getHeight();
    }

    /** The distinct x values of the cells' left and right edges, ascending. */
    private static List<Double> columnEdges(List<Bounds> cells) {
        List<Double> xs = new ArrayList<Double>();
        for (Bounds b : cells) {
            addDistinct(xs, b.getX());
            addDistinct(xs, b.getX() + b.getWidth());
        }
        xs.sort(Comparator.naturalOrder());
        return xs;
    }

    /** The distinct y values of the cells' bottom and top edges, from the top down. */
    private static List<Double> rowEdges(List<Bounds> cells) {
        List<Double> ys = new ArrayList<Double>();
        for (Bounds b : cells) {
            addDistinct(ys, b.getY());
            addDistinct(ys, top(b));
        }
        ys.sort(Comparator.reverseOrder());
        return ys;
    }

    /**
     * Adds one horizontal line per distinct top or bottom edge and one vertical line per distinct
     * left or right edge of the cells, each across the whole group.
     */
    public static void collectGridLines(List<Line2> horizontalLines, List<Line2> verticalLines, List<Bounds> group) {
        List<Double> xs = columnEdges(group);
        List<Double> ys = rowEdges(group);
        double minX = xs.get(0);
        double maxX = xs.get(xs.size() - 1);
        double maxY = ys.get(0);
        double minY = ys.get(ys.size() - 1);
        for (double y : ys) {
            horizontalLines.add(new LineSegment(minX, y, maxX, y));
        }
        for (double x : xs) {
            verticalLines.add(new LineSegment(x, minY, x, maxY));
        }
    }

    /**
     * Sorts lines that run along the axis by their position across it: lines along 'x' from the
     * top down, lines along 'y' from left to right.
     */
    public static void sortAlongAxis(List<Line2> lines, char axis) {
        if (axis == 'x') {
            lines.sort((a, b) -> Double.compare(b.getStart().getY(), a.getStart().getY()));
        } else {
            lines.sort((a, b) -> Double.compare(a.getStart().getX(), b.getStart().getX()));
        }
    }

    private static int indexOf(List<Double> edges, double value) {
        for (int i = 0; i < edges.size(); i++) {
            if (Math.abs(edges.get(i) - value) < TOLERANCE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts each cell at the row of its top edge and the column of its left edge. Fails when a cell
     * does not sit on the grid or when a grid place stays empty.
     */
    public static boolean fillGrid(ComplexChange table, List<Bounds> cells, int numberOfColumns, int numberOfRows) {
        List<Double> xs = columnEdges(cells);
        List<Double> ys = rowEdges(cells);
        TableCell[][] grid = new TableCell[numberOfColumns][numberOfRows];
        for (Bounds b : cells) {
            int column = indexOf(xs, b.getX());
            int row = indexOf(ys, top(b));
            if (column < 0 || row < 0 || column >= numberOfColumns || row >= numberOfRows || grid[column][row] != null) {
                return false;
            }
            grid[column][row] = new CellElement(b);
        }
        return fillCells(table, grid);
    }

    private static boolean fillCells(ComplexChange table, TableCell[][] grid) {
        List<List<TableCell>> columns = new ArrayList<List<TableCell>>();
        for (TableCell[] column : grid) {
            List<TableCell> list = new ArrayList<TableCell>();
            for (TableCell cell : column) {
                if (cell == null) {
                    return false;
                }
                list.add(cell);
            }
            columns.add(list);
        }
        table.setCells(columns);
        return true;
    }

    /**
     * One placement per grid place, row by row from the top and left to right within a row, for
     * each place a cell covers. A place inside a cell that spans several places gets start index 1,
     * a place of a cell of its own 0. A place no cell covers gets no placement.
     */
    public final List<ElementPlacement> placeElements(List<Bounds> cells, List<Integer> rowLines, List<Integer> columnLines) {
        List<Double> ys = new ArrayList<Double>();
        for (Integer y : rowLines) {
            addDistinct(ys, y);
        }
        ys.sort(Comparator.reverseOrder());
        List<Double> xs = new ArrayList<Double>();
        for (Integer x : columnLines) {
            addDistinct(xs, x);
        }
        xs.sort(Comparator.naturalOrder());
        List<ElementPlacement> placements = new ArrayList<ElementPlacement>();
        for (int r = 0; r + 1 < ys.size(); r++) {
            for (int c = 0; c + 1 < xs.size(); c++) {
                double cx = (xs.get(c) + xs.get(c + 1)) / 2;
                double cy = (ys.get(r) + ys.get(r + 1)) / 2;
                for (Bounds b : cells) {
                    if (cx >= b.getX() && cx <= b.getX() + b.getWidth() && cy >= b.getY() && cy <= top(b)) {
                        boolean spanning = b.getWidth() > xs.get(c + 1) - xs.get(c) + TOLERANCE
                                || b.getHeight() > ys.get(r) - ys.get(r + 1) + TOLERANCE;
                        ElementPlacement placement = new ElementPlacement();
                        placement.setRegion(b);
                        placement.setStartIndex(spanning ? 1 : 0);
                        placement.setEndIndex(0);
                        placements.add(placement);
                        break;
                    }
                }
            }
        }
        return placements;
    }

    /**
     * Fills the grid from placements made by placeElements. Fails when they do not cover every
     * place of the grid.
     */
    public final boolean fillTable(ComplexChange table, List<ElementPlacement> placements, int numberOfColumns, int numberOfRows) {
        if (placements.size() != numberOfColumns * numberOfRows) {
            return false;
        }
        TableCell[][] grid = new TableCell[numberOfColumns][numberOfRows];
        for (int row = 0; row < numberOfRows; row++) {
            for (int column = 0; column < numberOfColumns; column++) {
                grid[column][row] = new CellElement(placements.get(row * numberOfColumns + column));
            }
        }
        return fillCells(table, grid);
    }

    /**
     * Splits cells into separate tables where the column edges change from one row of cells to the
     * next. Returns no groups when the cells form one table.
     */
    public static List<List<Bounds>> splitGrid(List<Line2> horizontalLines, List<Line2> verticalLines, List<Bounds> cells) {
        List<Bounds> sorted = new ArrayList<Bounds>(cells);
        sorted.sort((a, b) -> Double.compare(top(b), top(a)));
        List<List<Bounds>> groups = new ArrayList<List<Bounds>>();
        List<Bounds> row = new ArrayList<Bounds>();
        List<Double> previousEdges = null;
        List<Bounds> group = new ArrayList<Bounds>();
        for (int i = 0; i <= sorted.size(); i++) {
            if (i == sorted.size() || !row.isEmpty() && Math.abs(top(sorted.get(i)) - top(row.get(0))) >= TOLERANCE) {
                List<Double> edges = columnEdges(row);
                if (previousEdges != null && !sameEdges(previousEdges, edges)) {
                    groups.add(group);
                    group = new ArrayList<Bounds>();
                }
                group.addAll(row);
                previousEdges = edges;
                row = new ArrayList<Bounds>();
            }
            if (i < sorted.size()) {
                row.add(sorted.get(i));
            }
        }
        if (!group.isEmpty()) {
            groups.add(group);
        }
        return groups.size() > 1 ? groups : new ArrayList<List<Bounds>>();
    }

    private static boolean sameEdges(List<Double> a, List<Double> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (Math.abs(a.get(i) - b.get(i)) >= TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    /** Drops every table that lies inside another one; of tables with the same bounds the first is kept. */
    public final List<ComplexChange> resolveTables(List<ComplexChange> tables) {
        List<ComplexChange> result = new ArrayList<ComplexChange>();
        for (ComplexChange table : tables) {
            boolean inside = false;
            for (ComplexChange other : tables) {
                if (other != table && contains(other.getBounds(), table.getBounds())
                        && !(contains(table.getBounds(), other.getBounds()) && tables.indexOf(other) > tables.indexOf(table))) {
                    inside = true;
                    break;
                }
            }
            if (!inside) {
                result.add(table);
            }
        }
        return result;
    }

    private static boolean contains(Bounds outer, Bounds inner) {
        return inner.getX() >= outer.getX() - TOLERANCE && inner.getY() >= outer.getY() - TOLERANCE
                && inner.getX() + inner.getWidth() <= outer.getX() + outer.getWidth() + TOLERANCE
                && top(inner) <= top(outer) + TOLERANCE;
    }

    /**
     * Aligns the cells of each column on the column's outermost left and right edges, and the
     * cells of each row on the row's outermost top and bottom edges.
     */
    public static void normalize(ComplexChange table) {
        for (List<TableCell> column : table.getColumns()) {
            double left = Double.MAX_VALUE;
            double right = -Double.MAX_VALUE;
            for (TableCell cell : column) {
                left = Math.min(left, cell.getBounds().getX());
                right = Math.max(right, cell.getBounds().getX() + cell.getBounds().getWidth());
            }
            for (TableCell cell : column) {
                Bounds b = cell.getBounds();
                b.getCornerA().setX(left);
                b.getCornerD().setX(left);
                b.getCornerB().setX(right);
                b.getCornerC().setX(right);
            }
        }
        for (List<TableCell> row : table.getRows()) {
            double bottom = Double.MAX_VALUE;
            double upper = -Double.MAX_VALUE;
            for (TableCell cell : row) {
                bottom = Math.min(bottom, cell.getBounds().getY());
                upper = Math.max(upper, top(cell.getBounds()));
            }
            for (TableCell cell : row) {
                Bounds b = cell.getBounds();
                b.getCornerA().setY(bottom);
                b.getCornerB().setY(bottom);
                b.getCornerC().setY(upper);
                b.getCornerD().setY(upper);
            }
        }
    }
}
