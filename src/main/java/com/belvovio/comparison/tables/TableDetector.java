/*
 * Finds tables on a PDF page by scanning its content operators, and recursively those of its
 * resources, and turning the rectangles, path segments and color changes found there into table
 * cells with text, border colors and fill colors. scanPage fills the shared lists cells, lines,
 * rules, fills, colorRegions and rectOptions. extractTables recreates all of these except cells
 * and lines before scanning, so cells and lines keep what earlier calls collected. It then either
 * copies tables from pageSource or groups the collected geometry into cells and builds a table per
 * group through GridBuilder. Finally assignTables puts text into cells, drops tables without
 * cells, resolves the tables, colors borders and fills, and sets the page index.
 */
package com.belvovio.comparison.tables;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.G;
import com.belvovio.comparison.internal.collections.stack.s;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.b_2;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.dL;
import com.belvovio.comparison.internal.pdf.d_2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.e_2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.gZ;
import com.belvovio.comparison.internal.pdf.id;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7n;
import com.belvovio.comparison.internal.c.a.pdf.operators.B;
import com.belvovio.comparison.internal.c.a.pdf.operators.D;
import com.belvovio.comparison.internal.c.a.pdf.operators.F;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.S;
import com.belvovio.comparison.internal.c.a.pdf.operators.aB;
import com.belvovio.comparison.internal.c.a.pdf.operators.ac;
import com.belvovio.comparison.internal.c.a.pdf.operators.ak;
import com.belvovio.comparison.internal.c.a.pdf.operators.ap;
import com.belvovio.comparison.internal.c.a.pdf.operators.ar;
import com.belvovio.comparison.internal.c.a.pdf.operators.n;
import com.belvovio.comparison.internal.c.a.pdf.operators.u;
import com.belvovio.comparison.internal.c.a.pdf.operators.v;
import com.belvovio.comparison.internal.c.a.pdf.operators.w;
import com.belvovio.comparison.elements.BoundingQuad;
import com.belvovio.comparison.elements.CellElement;
import com.belvovio.comparison.elements.LineSegment;
import com.belvovio.comparison.elements.PositionPoint;
import com.belvovio.comparison.elements.TableSegment;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.Line2;
import com.belvovio.comparison.model.Point2;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.style.CellStyle;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.layout.exceptions.TableBuildException;
import com.belvovio.comparison.layout.grid.BoundsCollector;
import com.belvovio.comparison.layoutbuilder.ElementPlacement;
import com.belvovio.comparison.layout.grid.GridBuilder;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * extractTables is the entry point; scanPage is public but relies on rectOptions, rules, fills and
 * colorRegions, which only extractTables creates.
 */
public class TableDetector {

    // Fields
    private final gZ pageSource;
    // Properties
    private List<ComplexChange> tables;
    /**
     * Incremented for each exception caught in extractTables and for each color lookup failure in
     * resolveColor; nothing in this class resets it.
     */
    private int failureCount;
    /**
     * Rectangles found while scanning. extractBorderLines later removes thin strips from it, and
     * groupConnectedCells combines what is left with the cells rebuilt from lines. extractTables
     * does not clear it.
     */
    private List<Bounds> cells;
    /**
     * Segments found while scanning, plus the border lines derived by extractBorderLines; like
     * cells, extractTables does not clear it.
     */
    private List<Line2> lines;
    /**
     * Colored rectangles with a side of at most 6, recorded by addColoredRectangle and
     * addRuleOrFill; applyRuleStyle matches cell edges against them to color borders.
     */
    private List<ColoredRect> rules;
    /**
     * Larger colored rectangles; applyFillStyle gives a cell the color of the first one that
     * covers it.
     */
    private List<ColoredRect> fills;
    /**
     * One entry per MoveToOperator followed by a LineToOperator, pairing the color from
     * resolveColor with that first segment under the current transform; these are used for border
     * colors only when rules is empty.
     */
    private List<ColorFontKey> colorRegions;
    /**
     * One option per ap operator, holding its width. The last option takes a new rectangle as its
     * target while it is enabled and untargeted, and markHeaderCells flags the raw cells equal to
     * those targets.
     */
    private List<ColoredRect.RectOptions> rectOptions;
    /**
     * Limits the debug message in resolveColor to one per instance when trace logging is off; with
     * trace on, every failure is logged.
     */
    private boolean colorWarningLogged = false;

    // Constructors
    public TableDetector() {
        // Without a page source loadTablesFromContext returns false, so tables always come from
        // the scanned geometry.
        this(null);
    }

    /**
     * Only cells and lines are created here; tables, rules, fills, colorRegions and rectOptions
     * stay null until extractTables sets them.
     */
    public TableDetector(gZ pageSource) {
        this.pageSource = pageSource;
        setCells(new ArrayList<Bounds>());
        setLines(new ArrayList<Line2>());
    }

    // Methods

    private static List<ElementPlacement> buildSegments(final GridBuilder gridBuilder, List<List<Bounds>> separateCells, int i, List<Line2> horizontalLines, List<Line2> verticalLines) {
        // Grid lines reach placeElements as integer keys. The G callbacks cast the start Y of each
        // horizontal line and the start X of each vertical line to int, dropping the fraction, so
        // a line starting at y 120.8 is passed as 120.
        return gridBuilder.placeElements(separateCells.get(i), CollectionUtils.mapList(horizontalLines, new G() {
            public Integer yKey(Line2 line) {
                return (int) line.getStart().getY();
            }

            @Override
            public Object invoke(Object item) {
                return yKey((Line2) item);
            }
        }), CollectionUtils.mapList(verticalLines, new G() {
            public Integer xKey(Line2 line) {
                return (int) line.getStart().getX();
            }

            @Override
            public Object invoke(Object item) {
                return xKey((Line2) item);
            }
        }));
    }

    /**
     * Returns an empty list when the number of placements equals expectedCells, and otherwise the
     * region of every placement in order. For example, 6 expected cells with 6 placements give an
     * empty list, while 5 placements give 5 regions.
     */
    private static List<Bounds> extractCells(List<ElementPlacement> cellsGroupSeparation, int expectedCells) {
        // A one-element array, because the anonymous b_2 callback can only reach effectively final
        // locals.
        final List[] cellsFromSegment = new List[]{new ArrayList<Bounds>(0)};
        if (expectedCells != cellsGroupSeparation.size()) {
            cellsFromSegment[0] = new ArrayList<Bounds>(cellsGroupSeparation.size());
            CollectionUtils.forEachItem(cellsGroupSeparation, new b_2() {
                public void collect(ElementPlacement placement) {
                    cellsFromSegment[0].add(placement.getRegion());
                }

                @Override
                public void invoke(Object item) {
                    collect((ElementPlacement) item);
                }
            });
        }
        return cellsFromSegment[0];
    }

    /**
     * Builds one BoundingQuad spanning the given cells. Left and bottom are the least getX and
     * getY; right is the greatest corner B X and top the greatest corner D Y. Both minimum and
     * maximum start from the first cell's X and Y, so an empty list fails at get(0).
     */
    private static Bounds unionBounds(List<Bounds> rawCellsFromSegment) {
        double llx = rawCellsFromSegment.get(0).getX();
        double lly = rawCellsFromSegment.get(0).getY();
        double urx = rawCellsFromSegment.get(0).getX();
        double ury = rawCellsFromSegment.get(0).getY();
        for (Bounds rawCellFromSegment : rawCellsFromSegment) {
            Point2 rawCellza = rawCellFromSegment.getCornerD();
            Point2 rawCellduga = rawCellFromSegment.getCornerB();
            if (rawCellFromSegment.getX() < llx) {
                llx = rawCellFromSegment.getX();
            }
            if (rawCellduga.getX() > urx) {
                urx = rawCellduga.getX();
            }
            if (rawCellFromSegment.getY() < lly) {
                lly = rawCellFromSegment.getY();
            }
            if (rawCellza.getY() > ury) {
                ury = rawCellza.getY();
            }
        }
        // Width and height are the distances between the extremes; for example, llx 10 and urx 70
        // give a width of 60.
        return (new BoundingQuad(llx, lly, urx - llx, ury - lly));
    }

    /**
     * Used by applyColorRegion for right borders. Corner C must meet the segment start and corner
     * B its end, with MathHelper.hE of each difference at most 0. The second form also accepts a
     * segment whose Y values are swapped between its ends while the X values stay in order.
     */
    private static boolean matchesCornersA(Bounds cell, LineSegment colored) {
        Point2 p1 = cell.getCornerC();
        Point2 p2 = cell.getCornerB();
        Point2 p3 = colored.getStart();
        Point2 p4 = colored.getEnd();

        double c2x1 = p1.getX();
        double c2y1 = p1.getY();
        double c2x2 = p2.getX();
        double c2y2 = p2.getY();
        double c3x = p3.getX();
        double c3y = p3.getY();
        double c4x = p4.getX();
        double c4y = p4.getY();

        return BoolUtils.anyTrue(
                BoolUtils.allTrue(
                        MathHelper.hE(c2x1 - c3x) <= 0,
                        MathHelper.hE(c2y1 - c3y) <= 0,
                        MathHelper.hE(c2x2 - c4x) <= 0,
                        MathHelper.hE(c2y2 - c4y) <= 0
                ),
                BoolUtils.allTrue(
                        MathHelper.hE(c2x1 - c3x) <= 0,
                        MathHelper.hE(c2y1 - c4y) <= 0,
                        MathHelper.hE(c2x2 - c4x) <= 0,
                        MathHelper.hE(c2y2 - c3y) <= 0
                )
        );
    }

    /**
     * Same test as matchesCornersA, but using corners D and A; applyColorRegion uses it for left
     * borders.
     */
    private static boolean matchesCornersB(Bounds cell, LineSegment colored) {
        Point2 p1 = cell.getCornerD();
        Point2 p2 = cell.getCornerA();
        Point2 p3 = colored.getStart();
        Point2 p4 = colored.getEnd();

        double c2x1 = p1.getX();
        double c2y1 = p1.getY();
        double c2x2 = p2.getX();
        double c2y2 = p2.getY();
        double c3x = p3.getX();
        double c3y = p3.getY();
        double c4x = p4.getX();
        double c4y = p4.getY();

        return BoolUtils.anyTrue(
                BoolUtils.allTrue(
                        MathHelper.hE(c2x1 - c3x) <= 0,
                        MathHelper.hE(c2y1 - c3y) <= 0,
                        MathHelper.hE(c2x2 - c4x) <= 0,
                        MathHelper.hE(c2y2 - c4y) <= 0
                ),
                BoolUtils.allTrue(
                        MathHelper.hE(c2x1 - c3x) <= 0,
                        MathHelper.hE(c2y1 - c4y) <= 0,
                        MathHelper.hE(c2x2 - c4x) <= 0,
                        MathHelper.hE(c2y2 - c3y) <= 0
                )
        );
    }

    /**
     * Matches corner A to the start and corner B to the end, in that order only. applyColorRegion
     * uses it for top borders and checks it after the bottom test.
     */
    private static boolean matchesCornersC(Bounds cell, LineSegment colored) {
        Point2 p1 = cell.getCornerA();
        Point2 p2 = cell.getCornerB();
        Point2 p3 = colored.getStart();
        Point2 p4 = colored.getEnd();
        return BoolUtils.allTrue(
                MathHelper.hE(p1.getX() - p3.getX()) <= 0,
                MathHelper.hE(p1.getY() - p3.getY()) <= 0,
                MathHelper.hE(p2.getX() - p4.getX()) <= 0,
                MathHelper.hE(p2.getY() - p4.getY()) <= 0
        );
    }

    /**
     * Matches corner D to the start and corner C to the end, in a fixed order; applyColorRegion
     * tries this bottom-border test first.
     */
    private static boolean matchesCornersD(Bounds cell, LineSegment colored) {
        Point2 p1 = cell.getCornerD();
        Point2 p2 = cell.getCornerC();
        Point2 p3 = colored.getStart();
        Point2 p4 = colored.getEnd();
        return BoolUtils.allTrue(
                MathHelper.hE(p1.getX() - p3.getX()) <= 0,
                MathHelper.hE(p1.getY() - p3.getY()) <= 0,
                MathHelper.hE(p2.getX() - p4.getX()) <= 0,
                MathHelper.hE(p2.getY() - p4.getY()) <= 0
        );
    }

    /**
     * Left-border test for applyRuleStyle. The cell's X must be within 6 of the rule's lwv,
     * measured through MathHelper.hE, and the cell's vertical range must overlap the rule's as
     * rangesOverlap defines it.
     */
    private static boolean alignsLeft(Bounds rawCell, Rectangle rawRegion) {
        return MathHelper.hE(rawCell.getX() - rawRegion.lwv()) <= 6 &&
                rangesOverlap(rawCell.getY(), rawCell.getHeight(), rawRegion.lww(), rawRegion.getHeight());
    }

    /**
     * Right-border test: compares corner C's X with the rule's lwv, using the same tolerance of 6
     * and the same vertical overlap check.
     */
    private static boolean alignsRight(Bounds rawCell, Rectangle rawRegion) {
        return MathHelper.hE(rawCell.getCornerC().getX() - rawRegion.lwv()) <= 6 &&
                rangesOverlap(rawCell.getY(), rawCell.getHeight(), rawRegion.lww(), rawRegion.getHeight());
    }

    /**
     * Bottom-border test: compares corner C's Y with the rule's lwy within 6, and requires the
     * cell's X span to overlap the rule's span starting at lwv.
     */
    private static boolean alignsBottom(Bounds rawCell, Rectangle rawRegion) {
        return MathHelper.hE(rawCell.getCornerC().getY() - rawRegion.lwy()) <= 6 &&
                rangesOverlap(rawCell.getX(), rawCell.getWidth(), rawRegion.lwv(), rawRegion.getWidth());
    }

    /**
     * Top-border test: compares the cell's Y with the rule's lwy within 6, with the same
     * horizontal overlap. applyRuleStyle checks bottom before top, so a rule matching both colors
     * the bottom.
     */
    private static boolean alignsTop(Bounds rawCell, Rectangle rawRegion) {
        return MathHelper.hE(rawCell.getY() - rawRegion.lwy()) <= 6 &&
                rangesOverlap(rawCell.getX(), rawCell.getWidth(), rawRegion.lwv(), rawRegion.getWidth());
    }

    /**
     * Two ranges count as overlapping when their starts are within 6 and their sizes within 12, or
     * else when their shared length exceeds 6. For 0..20 against 16..36, once the first test
     * fails, the shared length is min(20, 36) - max(0, 16) = 4, which is not over 6, so the result
     * is false. By contrast, 0..20 against 10..30 share 10 and pass.
     */
    private static boolean rangesOverlap(double start1, double size1, double start2, double size2) {
        if (MathHelper.hE(start1 - start2) <= 6 && MathHelper.hE(size1 - size2) <= 12) {
            return true;
        }
        return Math.min(start1 + size1, start2 + size2) - Math.max(start1, start2) > 6;
    }

    /**
     * applyFillStyle uses this to decide whether a fill belongs to a cell. Both alternatives
     * require lwv, lwx, lww and lwy to be no more than 1 below the cell's X or Y, and lwv, lww and
     * lwy no more than 1 beyond corner C. The region's area must also exceed half the cell's, so a
     * 20 by 10 cell needs more than 100. The first alternative applies when the widths differ by
     * at least 1 by MathHelper.hE; the second when they differ by at most 1 and corner B's X is
     * within 1 of lwx.
     */
    private static boolean isCoveredBy(Bounds cell, Rectangle region) {
        double tolerance = 1;
        double rawCellHeight = cell.getHeight();
        double rawCellWidth = cell.getWidth();
        double rawRegionLLX = region.lwv();
        double rawRegionURX = region.lwx();
        double rawRegionLLY = region.lww();
        double rawRegionURY = region.lwy();
        double rawCellX = cell.getX();
        double rawCellY = cell.getY();
        Point2 rawCellCorner = cell.getCornerC();


        return BoolUtils.anyTrue(
                BoolUtils.allTrue(
                        MathHelper.hE(region.getWidth() - rawCellWidth) >= 1,
                        rawRegionLLX + tolerance >= rawCellX,
                        rawRegionLLX <= rawCellCorner.getX() + tolerance,
                        rawRegionURX + tolerance >= rawCellX,
                        rawRegionLLY + tolerance >= rawCellY,
                        rawRegionLLY <= rawCellCorner.getY() + tolerance,
                        rawRegionURY <= rawCellCorner.getY() + tolerance,
                        rawRegionURY + tolerance >= rawCellY,
                        region.getHeight() * region.getWidth() > ((rawCellHeight * rawCellWidth) / 2)
                ),
                BoolUtils.allTrue(
                        MathHelper.hE(region.getWidth() - rawCellWidth) <= 1,
                        MathHelper.hE(cell.getCornerB().getX() - rawRegionURX) <= 1,
                        rawRegionLLX + tolerance >= rawCellX,
                        rawRegionLLX <= rawCellCorner.getX() + tolerance,
                        rawRegionURX + tolerance >= rawCellX,
                        rawRegionLLY + tolerance >= rawCellY,
                        rawRegionLLY <= rawCellCorner.getY() + tolerance,
                        rawRegionURY <= rawCellCorner.getY() + tolerance,
                        rawRegionURY + tolerance >= rawCellY,
                        region.getHeight() * region.getWidth() > ((rawCellHeight * rawCellWidth) / 2)
                )
        );
    }

    /**
     * Called for each D operator. The last pushed matrix is dropped only when it was pushed at the
     * current level, and the level then falls by one in every case. stateLevel is a one-element
     * array, so the caller sees the new level.
     */
    private static void popNestedState(s<n> matrices, s<Integer> stateLevels, int[] stateLevel) {
        if (matrices.size() > 0 && stateLevels.peek() == stateLevel[0]) {
            matrices.pop();
            stateLevels.pop();
        }
        stateLevel[0]--;
    }

    // Walks the connected segments of a path: three of them form a cell, otherwise the first one becomes a line
    private static void splitRuns(List<LineToOperator> lineParts, int currentLine, PdfObject[] allPageDrawing, List<Bounds> rawCells, List<Line2> rawLines, dL matrix) {
        // Starting from the MoveToOperator's point, each pass removes every remaining part whose
        // PositionPoint equals the current point and then follows the first remaining part.
        // partsByLine therefore lists the segments in walk order. Each pass either empties the
        // list or removes a part, so the loop ends.
        List<LineToOperator> partsByLine = new ArrayList<LineToOperator>();
        PositionPoint lastPart = new PositionPoint((MoveToOperator) allPageDrawing[currentLine]);
        do {
            for (int i = lineParts.size() - 1; i >= 0; i--) {
                if (lastPart.equals(new PositionPoint(lineParts.get(i)))) {
                    lineParts.remove(i);
                    if (lineParts.size() == 0) {
                        break;
                    }
                }
            }
            if (lineParts.size() != 0) {
                partsByLine.add(lineParts.get(0));
                lastPart = new PositionPoint(lineParts.get(0));
                lineParts.remove(0);
            }
        } while (!lineParts.isEmpty());
        // Three walked parts make a box from the move point to the second part, two segments away;
        // any other non-empty count keeps only the first segment as a line. For example, take a
        // move to (0,0) with parts to (10,0), (10,5), (0,5) and back to (0,0). If PositionPoint
        // equality compares these coordinates, the closing part is dropped as equal to the start,
        // leaving three parts and a box from (0,0) to (10,5).
        if (partsByLine.size() == 3) {
            rawCells.add(new BoundingQuad(matrix, (MoveToOperator) allPageDrawing[currentLine], partsByLine.get(1)));
        } else if (!partsByLine.isEmpty()) {
            rawLines.add(new LineSegment(matrix, (MoveToOperator) allPageDrawing[currentLine], partsByLine.get(0)));
        }
    }

    /**
     * i and k are row indexes and j and l column indexes into the point grid. All four sides must
     * pass Point2.isNearAny against lines: column j between rows i and k, row i between columns j
     * and l, column l, and row k.
     */
    private static boolean isQuadFilled(List<List<Point2>> points, List<Line2> lines, int i, int j, int l, int k) {
        return points.get(i).get(j).isNearAny(points.get(k).get(j), lines) &&
                points.get(i).get(j).isNearAny(points.get(i).get(l), lines) &&
                points.get(k).get(l).isNearAny(points.get(i).get(l), lines) &&
                points.get(k).get(l).isNearAny(points.get(k).get(j), lines);
    }

    /**
     * Returns 0 when there are no rows; groupPointsIntoRows calls it on every pass because
     * inserting nulls lengthens rows.
     */
    private static int maxRowLength(List<List<Point2>> pointsByRow) {
        int maxRowLength = 0;
        for (List<Point2> points : pointsByRow) {
            if (points.size() > maxRowLength) {
                maxRowLength = points.size();
            }
        }
        return maxRowLength;
    }

    /**
     * Seeds minX from the first row long enough to have column i, then lowers it using column i of
     * rows 1 onward. Returns 0 when the list is empty or no row reaches column i.
     */
    private static double minXInColumn(int i, List<List<Point2>> pointsByX) {
        if (!pointsByX.isEmpty()) {
            double minX = 0;
            for (List<Point2> point : pointsByX) {
                if (i < point.size()) {
                    minX = point.get(i).getX();
                    break;
                }
            }
            for (int j = 1; j < pointsByX.size(); j++) {
                if (pointsByX.get(j).size() > i) {
                    if (pointsByX.get(j).get(i).getX() < minX) {
                        minX = pointsByX.get(j).get(i).getX();
                    }
                }
            }
            return minX;
        }
        return 0;
    }

    /**
     * Null until extractTables runs; if extraction failed, it holds only the tables added before
     * the failure.
     */
    public final List<ComplexChange> getTables() {
        return tables;
    }

    public final void setTables(List<ComplexChange> tables) {
        this.tables = tables;
    }

    public final int getFailureCount() {
        return failureCount;
    }

    public final void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public final List<Bounds> getCells() {
        return cells;
    }

    public final void setCells(List<Bounds> cells) {
        this.cells = cells;
    }

    public final List<Line2> getLines() {
        return lines;
    }

    public final void setLines(List<Line2> value) {
        this.lines = value;
    }

    public final List<ColoredRect> getRules() {
        return rules;
    }

    public final void setRules(List<ColoredRect> value) {
        this.rules = value;
    }

    public final List<ColoredRect> getFills() {
        return fills;
    }

    public final void setFills(List<ColoredRect> value) {
        this.fills = value;
    }

    public final List<ColorFontKey> getColorRegions() {
        return colorRegions;
    }

    public final void setColorRegions(List<ColorFontKey> value) {
        this.colorRegions = value;
    }

    /**
     * extractBorderLines must run before buildCellsFromLines so that the lines it derives from
     * thin cells join the intersection grid, and markHeaderCells depends on targets set during
     * scanning. Grouping polls one root at a time and adds the boxes that root.collectAdjacent
     * returns from those still queued; those adjacent boxes are not expanded further in this loop.
     */
    private List<List<Bounds>> groupConnectedCells(BoundsCollector boxesCollector) {
        List<Bounds> rawCells;
        List<Bounds> preparedCells;

        extractBorderLines(getCells());
        preparedCells = buildCellsFromLines(getLines());

        preparedCells.addAll(getCells());

        rawCells = boxesCollector.collect(preparedCells);

        removeDuplicateCells(rawCells);

        markHeaderCells(rawCells);

        List<List<Bounds>> cellsByGroup = new ArrayList<List<Bounds>>();

        Queue<Bounds> boxesQueue = new LinkedList<Bounds>(rawCells);

        while (boxesQueue.size() > 0) {
            List<Bounds> currentBoxes = new ArrayList<Bounds>();
            Bounds root = boxesQueue.poll();
            currentBoxes.add(root);

            for (final Bounds adjacentBox : root.collectAdjacent(new ArrayList<Bounds>(boxesQueue))) {
                currentBoxes.add(adjacentBox);
                // Rebuilds the queue without the adjacent box, comparing by reference, so an equal
                // but distinct box stays queued.
                boxesQueue = (Queue<Bounds>) boxesQueue.stream().filter(new Predicate<Bounds>() {
                    public boolean test(Bounds c) {
                        return c != adjacentBox;
                    }
                }).collect(Collectors.toCollection(new Supplier<LinkedList<Bounds>>() {
                    public LinkedList<Bounds> get() {
                        return new LinkedList<>();
                    }
                }));
            }
            cellsByGroup.add(currentBoxes);
        }
        return cellsByGroup;
    }

    /**
     * Every list except cells and lines is replaced before the scan, so rules, fills and color
     * regions hold only this scan's results. Any exception, including a ComparisonException from
     * separateGroups, is counted and logged. getTables then holds whatever had been added when the
     * exception occurred.
     */
    public final void extractTables(Page2 page) {
        try {
            GridBuilder gridBuilder = new GridBuilder();
            BoundsCollector boxesCollector = new BoundsCollector();
            setTables(new ArrayList<ComplexChange>());
            setRules(new ArrayList<ColoredRect>());
            setFills(new ArrayList<ColoredRect>());
            setColorRegions(new ArrayList<ColorFontKey>());
            rectOptions = new ArrayList<ColoredRect.RectOptions>();
            scanPage(page);

            // Geometry-based detection runs only when the page source yields no table; in both
            // cases assignTables then fills and styles the result.
            if (!loadTablesFromContext()) {
                separateGroups(gridBuilder, groupConnectedCells(boxesCollector));
            }
            assignTables(page, gridBuilder);
        } catch (Exception ex) {
            setFailureCount(getFailureCount() + 1);
            ComparisonLogger.warning(ex, "6089cdf3d753 - " + "Exception occurred while setting tables - ");
        }
    }

    /**
     * Copies tables from pageSource.lAf(). Each entry's lkV list gives the columns, and the
     * longest lkU list among them gives the row count; a column with fewer rows gets zero-sized
     * cells at the missing row indexes. Entries with no columns or no rows are skipped. Each table
     * is added with both style flags set, so a single-cell table passes addTableIfValid. Returns
     * true when any table was added.
     */
    private boolean loadTablesFromContext() {
        if (pageSource == null || pageSource.lAf() == null || pageSource.lAf().isEmpty()) {
            return false;
        }
        for (e_2 line : pageSource.lAf()) {
            if (line.lkV() == null || line.lkV().isEmpty()) {
                continue;
            }
            int columns = line.lkV().size();
            int rows = 0;
            for (d_2 item : line.lkV()) {
                if (item.lkU() != null && item.lkU().size() > rows) {
                    rows = item.lkU().size();
                }
            }
            if (rows == 0) {
                continue;
            }
            ComplexChange table = new TableSegment();
            table.setCells(CollectionUtils.createNullList(rows));
            for (int i = 0; i < rows; i++) {
                table.getCells().set(i, CollectionUtils.createNullList(columns));
            }
            for (int col = 0; col < columns; col++) {
                d_2 item = (d_2) line.lkV().get(col);
                for (int row = 0; row < rows; row++) {
                    BoundingQuad bounds;
                    if (item.lkU() != null && row < item.lkU().size()) {
                        // Bounds use lwv and lww as origin, with lwx - lwv as width and lwy - lww
                        // as height; for example, 50, 100, 150, 130 give a 100 by 30 cell at (50,
                        // 100).
                        Rectangle rect = ((com.belvovio.comparison.internal.c.a.pd.c_2) item.lkU().get(row)).lkS();
                        bounds = new BoundingQuad(rect.lwv(), rect.lww(), rect.lwx() - rect.lwv(), rect.lwy() - rect.lww());
                    } else {
                        bounds = new BoundingQuad(0D, 0D, 0D, 0D);
                    }
                    ((List) table.getCells().get(row)).set(col, new CellElement(bounds));
                }
            }
            addTableIfValid(table, true, true);
        }
        return !getTables().isEmpty();
    }

    /**
     * filterTables fills cells with text and drops empty tables before resolveTables sees them;
     * styles and the page index are then applied to the resolved tables.
     */
    private void assignTables(final Page2 page, GridBuilder gridBuilder) {
        filterTables(page, gridBuilder);

        setTables(gridBuilder.resolveTables(getTables()));

        applyCellStyles();

        CollectionUtils.forEachItem(getTables(), new b_2() {
            public void assignPage(ComplexChange table) {
                table.setPageIndex(page.luJ());
            }

            @Override
            public void invoke(Object item) {
                assignPage((ComplexChange) item);
            }
        });
    }

    /**
     * separateCells can grow during the loop. When a group neither forms a complete grid nor fills
     * through buildTableFromGrid, splitGrid's groups replace it at the end of the list. i is then
     * stepped back so the group that shifted into slot i is handled next, and the new groups are
     * handled later.
     */
    private void separateGroups(GridBuilder gridBuilder, List<List<Bounds>> separateCells) {
        for (int i = 0; i < separateCells.size(); i++) {
            List<Line2> verticalLines;
            List<Line2> horizontalLines;
            List<Bounds> group;

            group = separateCells.get(i);
            if (group.size() == 0) continue;

            // A single cell is kept only when flag A or flag B is set; empty groups and other
            // single cells yield no table.
            if (group.size() <= 1 && !(group.size() == 1 && (group.get(0).getFlagA() || group.get(0).getFlagB()))) {
                continue;
            }

            horizontalLines = new ArrayList<Line2>();
            verticalLines = new ArrayList<Line2>();

            GridBuilder.collectGridLines(horizontalLines, verticalLines, group);

            GridBuilder.sortAlongAxis(horizontalLines, 'x');
            GridBuilder.sortAlongAxis(verticalLines, 'y');

            // n lines bound n - 1 bands; for example, 3 horizontal and 4 vertical lines give 2
            // rows and 3 columns, so 6 cells are expected.
            int numberOfRows = horizontalLines.size() - 1;
            int numberOfColumns = verticalLines.size() - 1;

            int expectedCells = numberOfRows * numberOfColumns;

            // A group with exactly rows times columns cells is filled with fillGrid; otherwise
            // GridBuilder first places the group's cells on the line grid.
            if (expectedCells != group.size()) {
                List<ElementPlacement> cellsGroupSeparation = buildSegments(gridBuilder, separateCells, i, horizontalLines, verticalLines);
                List<Bounds> recognizedCells = extractCells(cellsGroupSeparation, expectedCells);
                try {
                    if (!buildTableFromGrid(gridBuilder, cellsGroupSeparation, numberOfColumns, numberOfRows)) {
                        List<List<Bounds>> cellsGroupsFromSegment = GridBuilder.splitGrid(horizontalLines, verticalLines, recognizedCells);
                        if (cellsGroupsFromSegment != null) {
                            separateCells.remove(i);
                            separateCells.addAll(cellsGroupsFromSegment);
                            i--;
                        }
                    }
                } catch (TableBuildException ex) {
                    ComparisonLogger.warning("Exception occurred while separating table: {e.Message}");
                    // The TableBuildException from buildTableFromGrid is wrapped and rethrown,
                    // which ends this extraction in extractTables' handler.
                    throw new ComparisonException(ex);
                }
            } else {
                TableSegment table = new TableSegment();
                // The style flags come from the group's first cell only.
                boolean isCellStyleAvailable = group.get(0).getFlagA();
                boolean isCellWithHeadersStyleAvailable = group.get(0).getFlagB();
                GridBuilder.fillGrid(table, group, numberOfColumns, numberOfRows);
                addTableIfValid(table, isCellStyleAvailable, isCellWithHeadersStyleAvailable);
            }
        }
    }

    /**
     * Follows the mismatch branch of separateGroups, but without its exception handling, and it
     * checks splitGrid's result for emptiness rather than for null.
     */
    private void splitGroupByGrid(GridBuilder gridBuilder, List<List<Bounds>> separateCells, int i, List<Line2> horizontalLines, List<Line2> verticalLines, int numberOfRows, int numberOfColumns) {
        List<ElementPlacement> cellsGroupSeparation = buildSegments(gridBuilder, separateCells, i, horizontalLines, verticalLines);
        List<Bounds> recognizedCells = extractCells(cellsGroupSeparation, numberOfRows * numberOfColumns);
        if (!buildTableFromGrid(gridBuilder, cellsGroupSeparation, numberOfColumns, numberOfRows)) {
            List<List<Bounds>> cellsGroupsFromSegment = GridBuilder.splitGrid(horizontalLines, verticalLines, recognizedCells);
            if (!cellsGroupsFromSegment.isEmpty()) {
                separateCells.remove(i);
                separateCells.addAll(cellsGroupsFromSegment);
                i--;
            }
        }
    }

    /**
     * Passes no style flags, so the table needs columns plus rows of at least three.
     */
    private void addTable(ComplexChange table) {
        addTableIfValid(table, false, false);
    }

    /**
     * && binds tighter than ||. A table is added when the list exists and columns plus rows reach
     * 3, or when they total exactly 2 and either flag is set. For example, 2 columns and 1 row
     * pass without flags, while 1 by 1 needs a flag.
     */
    private void addTableIfValid(ComplexChange table, boolean isCellStyleAvailable, boolean isCellWithHeadersStyleAvailable) {
        if ((getTables() != null) && (table.getColumns().size() + table.getRows().size() >= 3) ||
                ((table.getColumns().size() + table.getRows().size() == 2) && (isCellStyleAvailable || isCellWithHeadersStyleAvailable))) {
            getTables().add(table);
        }
    }

    /**
     * Returns false when GridBuilder.fillTable rejects the placements, which lets separateGroups
     * try splitGrid instead. Any exception is logged and rethrown as TableBuildException.
     */
    private boolean buildTableFromGrid(GridBuilder gridBuilder, List<ElementPlacement> cellsGroupSeparation, int numberOfColumns, int numberOfRows) {
        try {
            TableSegment table = new TableSegment();
            if (!gridBuilder.fillTable(table, cellsGroupSeparation, numberOfColumns, numberOfRows)) {
                return false;
            }
            addTable(table);
            return true;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "7514158b0a02");
            throw new TableBuildException(StringHelper.ae("Uncorrect separate table. Count of columns and rows dont equals count of cells. In detail: ", ex.getMessage()));
        }
    }

    /**
     * Removes a cell that starts vertically where its predecessor ends and has the same width. The
     * predecessor's Y plus height must meet the cell's Y, and the widths must agree, both within
     * 0.0001 by MathHelper.hE. For example, a cell at Y 0 with height 10 and width 50, followed by
     * one at Y 10 with width 50, gives differences of 0 and 0. Only list neighbours are compared,
     * so the result depends on the order returned by boxesCollector.collect.
     */
    private void removeDuplicateCells(List<Bounds> rawCells) {
        for (int i = 0; i < rawCells.size(); i++) {
            if (i >= 1) {
                if ((MathHelper.hE(rawCells.get(i - 1).getHeight() + rawCells.get(i - 1).getY() - rawCells.get(i).getY()) <= 0.0001) &&
                        (MathHelper.hE(rawCells.get(i - 1).getWidth() - rawCells.get(i).getWidth()) < 0.0001)) {
                    rawCells.remove(rawCells.get(i));
                }
            }
        }

    }

    /**
     * Advances the index only when a table is kept, so removing a table does not skip the next
     * one; kept tables are normalized by GridBuilder.
     */
    private void filterTables(Page2 page, GridBuilder gridBuilder) {
        PageAnalyzer pageAnalyzer = new PageAnalyzer();
        int i = 0;
        while (i < getTables().size()) {
            if (!fillTableCells(page, getTables().get(i), pageAnalyzer)) {
                getTables().remove(i);
            } else {
                GridBuilder.normalize(getTables().get(i));
                i++;
            }
        }
    }

    /**
     * Visits columns in order and, within each column, cells by row. A cell with row span 0 reads
     * text from its own bounds; any other span reads from mergedCellBounds. Returns false only for
     * a table with no cells, which filterTables then removes.
     */
    private boolean fillTableCells(Page2 page, ComplexChange currentTable, PageAnalyzer pageAnalyzer) {
        currentTable.setPageIndex(page.luJ());
        boolean filled = false;
        for (int i = 0; i < currentTable.getColumns().size(); i++) {
            List currentColumn = (List) currentTable.getColumns().get(i);
            for (int j = 0; j < currentColumn.size(); j++) {
                TableCell currentCell = (TableCell) currentColumn.get(j);
                if (currentCell.getRowSpan() == 0) {
                    fillCell(page, currentCell, pageAnalyzer, currentCell.getBounds());
                } else {
                    fillCell(page, currentCell, pageAnalyzer, mergedCellBounds(currentTable, i, j));
                }
                filled = true;
            }
        }
        return filled;
    }

    /**
     * Restricts the analyzer to the bounds, marks the resulting blocks with CELL placement, then
     * passes getTextRuns to the cell.
     */
    private void fillCell(Page2 page, TableCell currentCell, PageAnalyzer pageAnalyzer, Bounds bounds) {
        pageAnalyzer.updateRestriction(page, bounds);
        setCellPlacement(pageAnalyzer.getTextRuns());
        currentCell.setBlocks(pageAnalyzer.getTextRuns());
    }

    /**
     * Walks right from column i along row j while each cell has row span 1, then unions their
     * bounds. If the starting cell's span is not 1, nothing is collected and unionBounds fails on
     * the empty list; extractTables' handler catches that failure.
     */
    private Bounds mergedCellBounds(ComplexChange currentTable, int i, int j) {
        List<Bounds> rawCellsFromSegment = new ArrayList<Bounds>();
        int i2 = i;
        while (i2 < currentTable.getColumns().size() && (((TableCell) ((List) currentTable.getColumns().get(i2)).get(j)).getRowSpan() == 1)) {
            rawCellsFromSegment.add(((TableCell) ((List) currentTable.getColumns().get(i2)).get(j)).getBounds());
            i2++;
        }
        return unionBounds(rawCellsFromSegment);
    }


    /**
     * Looks for four consecutive rectangles where the first two are narrower than 6 and the next
     * two are shorter than 6. Such a run becomes four lines, taken from c1's corners A and D, c2's
     * B and C, c3's A and B and c4's D and C. The four rectangles are then removed from rawCells,
     * so they are not treated as cells. For example, widths 1 and 1 followed by heights 1 and 1
     * match, but a run whose third rectangle is 8 high does not.
     */
    private void extractBorderLines(List<Bounds> rawCells) {
        LineSegment l1;
        Bounds c1;
        Bounds c2;
        Bounds c3;
        Bounds c4;
        double DX;

        for (int i = 0; i < rawCells.size(); i++) {
            DX = 6;
            if (i < rawCells.size() - 3) {
                c1 = rawCells.get(i);
                c2 = rawCells.get(i + 1);
                c3 = rawCells.get(i + 2);
                c4 = rawCells.get(i + 3);
                if ((c1.getWidth() < DX) && (c2.getWidth() < DX) && (c3.getHeight() < DX) && (c4.getHeight() < DX)) {
                    Point2 p1 = c1.getCornerA();
                    Point2 p2 = c1.getCornerD();
                    l1 = new LineSegment(p1.getX(), p1.getY(), p2.getX(), p2.getY());
                    getLines().add(l1);
                    Point2 p3 = c2.getCornerB();
                    Point2 p4 = c2.getCornerC();
                    LineSegment l2 = new LineSegment(p3.getX(), p3.getY(), p4.getX(), p4.getY());
                    getLines().add(l2);
                    Point2 p5 = c3.getCornerA();
                    Point2 p6 = c3.getCornerB();
                    LineSegment l3 = new LineSegment(p5.getX(), p5.getY(), p6.getX(), p6.getY());
                    getLines().add(l3);
                    Point2 p7 = c4.getCornerD();
                    Point2 p8 = c4.getCornerC();
                    LineSegment l4 = new LineSegment(p7.getX(), p7.getY(), p8.getX(), p8.getY());
                    getLines().add(l4);
                    rawCells.remove(c1);
                    rawCells.remove(c2);
                    rawCells.remove(c3);
                    rawCells.remove(c4);
                    i += 3;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Options that never received a target are discarded first. A raw cell equal to any remaining
     * target gets flag B, which separateGroups reads as isCellWithHeadersStyleAvailable.
     */
    private void markHeaderCells(List<Bounds> rawCells) {
        rectOptions.removeIf(new Predicate<ColoredRect.RectOptions>() {
            public boolean test(ColoredRect.RectOptions c) {
                return c.getTarget() == null;
            }
        });
        if (!rectOptions.isEmpty()) {
            for (Bounds rawCell : rawCells) {
                for (ColoredRect.RectOptions option1 : rectOptions) {
                    if (rawCell.equals(option1.getTarget())) {
                        rawCell.setFlagB(true);
                    }
                }
            }
        }
    }

    private void setCellPlacement(List<Block> preparedCellContent) {
        for (Block block : preparedCellContent) {
            block.setStyle(BlockPlacement.CELL);
        }
    }

    /**
     * Border colors come from rules when any were found, from colorRegions only when there are no
     * rules, and otherwise stay unchanged. Fills are applied afterwards in a separate pass over
     * the same cells.
     */
    private void applyCellStyles() {
        for (int i = 0; i < getTables().size(); i++) {
            for (Object cellParts : getTables().get(i).getCells()) {
                for (TableCell cellPart : (List<TableCell>) cellParts) {
                    CellStyle style = (CellStyle) cellPart.getFormat();
                    if (!getRules().isEmpty()) {
                        applyRuleStyle(cellPart, style);
                    } else if (!getColorRegions().isEmpty()) {
                        applyColorRegion(cellPart, style);
                    } else {
                        applyDefaultStyle(style);
                    }
                }
            }
        }
        applyCellFills();
    }

    private void applyCellFills() {
        for (int i = 0; i < getTables().size(); i++) {
            for (Object cellParts : getTables().get(i).getCells()) {
                for (TableCell cellPart : (List<TableCell>) cellParts) {
                    applyFillStyle(cellPart);
                }
            }
        }
    }

    /**
     * Each color region is tested against the bottom, top, left and right edges in that order, and
     * sets at most one border color. A later region matching the same edge overwrites the earlier
     * one, and a null style is never written.
     */
    private void applyColorRegion(TableCell cellPart, CellStyle style) {
        for (int j = 0; j < getColorRegions().size(); j++) {
            if (matchesCornersD(cellPart.getBounds(), getColorRegions().get(j).getFont())) {
                if (style != null) {
                    style.setBottomBorderColor(ColorValue2.fromAwtColor(getColorRegions().get(j).getColor()).toAwtColor());
                }
            } else if (matchesCornersC(cellPart.getBounds(), getColorRegions().get(j).getFont()) && style != null) {
                style.setTopBorderColor(ColorValue2.fromAwtColor(getColorRegions().get(j).getColor()).toAwtColor());
            } else if (matchesCornersB(cellPart.getBounds(), getColorRegions().get(j).getFont()) && style != null) {
                style.setLeftBorderColor(ColorValue2.fromAwtColor(getColorRegions().get(j).getColor()).toAwtColor());
            } else if (matchesCornersA(cellPart.getBounds(), getColorRegions().get(j).getFont()) && style != null) {
                style.setRightBorderColor(ColorValue2.fromAwtColor(getColorRegions().get(j).getColor()).toAwtColor());
            } else {
                applyDefaultStyle(style);
            }
        }
    }

    /**
     * Same scheme as applyColorRegion, using rules, the aligns tests and a tolerance of 6. The
     * last matching rule for an edge wins, and a rule matching several edges sets only the first
     * in bottom, top, left, right order.
     */
    private void applyRuleStyle(TableCell cellPart, CellStyle style) {
        for (int k = 0; k < getRules().size(); k++) {
            if (alignsBottom(cellPart.getBounds(), getRules().get(k).getRect()) && style != null) {
                style.setBottomBorderColor(ColorValue2.fromAwtColor(getRules().get(k).getColor()).toAwtColor());
            } else if (alignsTop(cellPart.getBounds(), getRules().get(k).getRect()) && style != null) {
                style.setTopBorderColor(ColorValue2.fromAwtColor(getRules().get(k).getColor()).toAwtColor());
            } else if (alignsLeft(cellPart.getBounds(), getRules().get(k).getRect()) && style != null) {
                style.setLeftBorderColor(ColorValue2.fromAwtColor(getRules().get(k).getColor()).toAwtColor());
            } else if (alignsRight(cellPart.getBounds(), getRules().get(k).getRect()) && style != null) {
                style.setRightBorderColor(ColorValue2.fromAwtColor(getRules().get(k).getColor()).toAwtColor());
            } else {
                applyDefaultStyle(style);
            }
        }
    }

    /**
     * Unlike the border passes, the first covering fill wins and later ones are ignored.
     */
    private void applyFillStyle(TableCell cellPart) {
        for (ColoredRect fill : getFills()) {
            if (isCoveredBy(cellPart.getBounds(), fill.getRect())) {
                ((CellStyle) cellPart.getFormat()).setCellFillColor(ColorValue2.fromAwtColor(fill.getColor()).toAwtColor());
                break;
            }
        }
    }

    /**
     * Empty, so the default branches in the styling methods leave the style as it was.
     */
    private void applyDefaultStyle(CellStyle style) {
    }

    /**
     * A single pass over the operators in order, so each decision depends on state left by earlier
     * operators. That state covers the last ak and ar indexes, the text and marked flags,
     * fillColor and currentColor, and the pushed n operators with their levels. Always returns
     * true.
     */
    public final boolean scanPageContents(PdfObject[] allPageDrawing, List<Bounds> rawCells, List<Line2> rawLines) {

        // Counters for nested coordinate system transformations
        s<n> matrices = new s<n>();
        // A level is recorded for each pushed n, so popNestedState pops an entry only at the level
        // where it was pushed.
        s<Integer> stateLevels = new s<Integer>();
        int[] stateLevel = {0};

        boolean text = false;
        boolean marked = false;
        Color fillColor = (ColorValue2.fromDefault().toAwtColor());
        Color currentColor = (ColorValue2.fromDefault().toAwtColor());
        // Indexes of the most recent ak and ar operators; addRuleOrFill records a large rectangle
        // as a fill only when an ar came after the last ak.
        int lastDollarWord = 0;
        int lastUberScore = 0;


        for (int i = 0; i < allPageDrawing.length; i++) {
            if (allPageDrawing[i] instanceof ak) {
                lastDollarWord = i;
            } else {
                if (allPageDrawing[i] instanceof ar) {
                    lastUberScore = i;
                }
            }

            // fillColor changes only while text or marked is set; currentColor follows ac and ak
            // operators that are directly followed by a MoveToOperator.
            fillColor = resolveFillColor(allPageDrawing, marked, text, fillColor, i);

            currentColor = resolveColor(allPageDrawing, currentColor, i);

            // With marked set, an S followed by w or B is recorded as a rule or fill. The same S
            // may also be recorded by addColoredRectangle when it directly follows an ar or ak.
            if (isPaintedRectangle(allPageDrawing, marked, i)) {
                addRuleOrFill(fillColor, lastDollarWord, lastUberScore, allPageDrawing[i]);
            }

            // trackNesting updates the copy, which is copied back so level changes persist.
            // success is false on n, D and F operators, and those operators add no shape.
            int[] copyArg = {stateLevel[0]};
            boolean success = !trackNesting(allPageDrawing, matrices, i, stateLevels, copyArg);
            stateLevel[0] = copyArg[0];

            collectShape(allPageDrawing, rawCells, rawLines, matrices, currentColor, i, success);
            collectLineWidth(allPageDrawing, i);

            if (allPageDrawing[i] instanceof com.belvovio.comparison.internal.c.a.pd.p.c) {
                text = true;
            }
            if (allPageDrawing[i] instanceof com.belvovio.comparison.internal.c.a.pd.p.a) {
                marked = true;
                enableLastRectOption();
            } else if (allPageDrawing[i] instanceof u) {
                marked = false;
                text = false;
            } else if ((allPageDrawing[i] instanceof ar || allPageDrawing[i] instanceof ak) && i < (allPageDrawing.length - 2)) {
                addColoredRectangle(allPageDrawing, matrices, i);
            }
        }
        return true;
    }

    private static boolean isPaintedRectangle(PdfObject[] allPageDrawing, boolean marked, int i) {
        return marked && allPageDrawing[i] instanceof S && (allPageDrawing[i + 1] instanceof w || allPageDrawing[i + 1] instanceof B);
    }

    /**
     * Adds one RectOptions per ap operator, holding its width; it becomes the last option, which
     * later rectangles may target.
     */
    private void collectLineWidth(PdfObject[] allPageDrawing, int i) {
        if (allPageDrawing[i] instanceof ap) {
            rectOptions.add(new ColoredRect.RectOptions(((ap) allPageDrawing[i]).getWidth()));
        }
    }

    /**
     * When neither text nor marked is set, the color passes through unchanged; otherwise ar sets
     * it to the operator's color and ak sets it to black.
     */
    private static Color resolveFillColor(PdfObject[] allPageDrawing, boolean marked, boolean text, Color fillColor, int i) {
        if (marked || text) {
            if (allPageDrawing[i] instanceof ar) {
                fillColor = ((ar) allPageDrawing[i]).getColor();
            } else if (allPageDrawing[i] instanceof ak) {
                fillColor = Color.BLACK;
            }
        }
        return fillColor;
    }

    /**
     * Operator i is an ar or ak, and operator i + 1 must be an S. If i + 2 is w or B, both sides
     * exceed 6 and i is an ar, the S becomes a fill with bounds mapped through the current
     * transform. Otherwise an S with a side of at most 6 becomes a rule with untransformed
     * coordinates, colored black after ak. For example, an ar, a 100 by 20 S and a w give a fill;
     * a 100 by 2 S gives a rule; a 100 by 20 S after ak gives nothing.
     */
    private void addColoredRectangle(PdfObject[] allPageDrawing, s<n> matrices, int i) {
        S rectangle = null;
        if (allPageDrawing[i + 1] instanceof S) {
            rectangle = (S) allPageDrawing[i + 1];
        }
        if (rectangle != null) {
            if (BoolUtils.allTrue(
                    BoolUtils.anyTrue(allPageDrawing[i + 2] instanceof w, allPageDrawing[i + 2] instanceof B),
                    rectangle.getHeight() > 6,
                    rectangle.getWidth() > 6,
                    allPageDrawing[i] instanceof ar
            )) {
                ColoredRect cr = new ColoredRect();
                cr.setColor(((ar) allPageDrawing[i]).getColor());
                dL currentTransform = currentTransform(matrices);
                BoundingQuad bounds = new BoundingQuad(currentTransform, (S) allPageDrawing[i + 1]);
                cr.setRect(new Rectangle(bounds.getCornerA().getX(), bounds.getCornerA().getY(), bounds.getCornerC().getX(), bounds.getCornerC().getY()));
                getFills().add(new ColoredRect(cr));
            } else if (rectangle.getHeight() <= 6 || rectangle.getWidth() <= 6) {
                ColoredRect cr = new ColoredRect();
                cr.setColor(allPageDrawing[i] instanceof ar ? ((ar) allPageDrawing[i]).getColor() : Color.BLACK);
                cr.setRect(new Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getX() + rectangle.getWidth(), rectangle.getY() + rectangle.getHeight()));
                getRules().add(new ColoredRect(cr));
            }
        }
    }

    private void enableLastRectOption() {
        if (!rectOptions.isEmpty() && rectOptions.get(rectOptions.size() - 1).isEnabled()) {
            rectOptions.get(rectOptions.size() - 1).setEnabled(true);
        }
    }

    /**
     * Does nothing on nesting operators. An S followed by B or w is a line candidate, and an S
     * followed by aB or v is a cell rectangle under the current transform. A MoveToOperator
     * followed by a LineToOperator goes to collectRun, and its first segment is also recorded with
     * currentColor in colorRegions.
     */
    private void collectShape(PdfObject[] allPageDrawing, List<Bounds> rawCells, List<Line2> rawLines, s<n> matrices, Color currentColor, int i, boolean success) {
        if (success) {
            if (allPageDrawing[i] instanceof S && BoolUtils.anyTrue(allPageDrawing[i + 1] instanceof B, allPageDrawing[i + 1] instanceof w)) {
                addSegmentIfThin(matrices, allPageDrawing, i, rawLines);
            } else if (allPageDrawing[i] instanceof S && BoolUtils.anyTrue(allPageDrawing[i + 1] instanceof aB, allPageDrawing[i + 1] instanceof v)) {
                dL currentTransform = currentTransform(matrices);
                rawCells.add(new BoundingQuad(currentTransform, (S) allPageDrawing[i]));
                // The new cell becomes the target of the last line-width option if that option is
                // enabled and still untargeted; markHeaderCells later flags it.
                if (!rectOptions.isEmpty() && rectOptions.get(rectOptions.size() - 1).isEnabled() && rectOptions.get(rectOptions.size() - 1).getTarget() == null) {
                    rectOptions.get(rectOptions.size() - 1).setTarget(rawCells.get(rawCells.size() - 1));
                }
            } else if (allPageDrawing[i] instanceof MoveToOperator && allPageDrawing[i + 1] instanceof LineToOperator) {
                collectRun(matrices, i, allPageDrawing, rawCells, rawLines);
                dL currentTransform = currentTransform(matrices);
                getColorRegions().add(new ColorFontKey(currentColor, new LineSegment(currentTransform, (MoveToOperator) allPageDrawing[i], (LineToOperator) allPageDrawing[i + 1])));
            }
        }
    }

    /**
     * With nothing pushed, the result is built from 1, 0, 0, 1, 0, 0. Otherwise scale and shear
     * come only from the last element of toArray, and the offsets add each earlier element's lsF
     * and lsG, scaled by the last element's lmI and lsE. For example, a last element with lmI 2,
     * lsE 2, lsF 10 and lsG 0, over one with lsF 5 and lsG 7, gives offsets 10 + 5*2 = 20 and 0 +
     * 7*2 = 14.
     */
    public final dL currentTransform(s<n> matrices) {
        if (matrices.size() == 0) {
            return new dL(1, 0, 0, 1, 0, 0);
        }
        n[] temp = matrices.toArray(new n[0]);
        dL matrix = temp[temp.length - 1].lrq();
        double dX = temp[temp.length - 1].lrq().lsF();
        double dY = temp[temp.length - 1].lrq().lsG();
        for (int i = temp.length - 2; i >= 0; i--) {
            dX = dX + temp[i].lrq().lsF() * matrix.lmI();
            dY = dY + temp[i].lrq().lsG() * matrix.lsE();
        }
        return new dL(matrix.lmI(), matrix.lsC(), matrix.lsD(), matrix.lsE(), dX, dY);
    }

    /**
     * Scans the page's operators into the shared cells and lines, then each resource returned by
     * lxm, recursively. scanPageContents always returns true, so the combined result is true
     * whenever this method returns.
     */
    public final boolean scanPage(Page2 page) {
        PdfObject[] allPageDrawing = CollectionUtils.toElementArray(page.getContents());
        boolean success = scanPageContents(Arrays.copyOf(allPageDrawing, allPageDrawing.length), getCells(), getLines());
        for (id x : page.getResources().lxm()) {
            success &= scanResource(x);
        }
        return success;
    }

    /**
     * Children whose lDr equals this resource's lDr are skipped, so a resource that lists itself
     * is not scanned again.
     */
    public final boolean scanResource(id res) {
        PdfObject[] allPageDrawing = CollectionUtils.toElementArray(res.getContents());
        boolean success = scanPageContents(Arrays.copyOf(allPageDrawing, allPageDrawing.length), getCells(), getLines());

        for (id x : res.getResources().lxm()) {
            if (!x.lDr().equals(res.lDr())) {
                success &= scanResource(x);
            }
        }
        return success;
    }

    /**
     * Points come from the endpoints and crossings of the lines. They are deduplicated, sorted and
     * split into rows with null-padded columns, and every quad accepted by isQuadFilled becomes a
     * cell. Empty input gives an empty list, which also keeps groupPointsIntoRows from reading an
     * empty list.
     */
    public final List<Bounds> buildCellsFromLines(List<Line2> lines) {
        if (!lines.isEmpty()) {
            List<Point2> intersections = collectIntersections(lines);
            intersections = distinctPoints(intersections);
            sortPoints(intersections);
            List<List<Point2>> pointsByRow = groupPointsIntoRows(intersections);
            return buildCells(pointsByRow, lines);
        }
        return new ArrayList<Bounds>();
    }

    /**
     * Tries every grid point as the first corner; addCellsFromGrid pairs it with every later row
     * and column.
     */
    public final List<Bounds> buildCells(List<List<Point2>> crossPoints, List<Line2> lines) {
        ArrayList<Bounds> cells = new ArrayList<Bounds>();
        for (int i = 0; i < crossPoints.size(); i++) {
            for (int j = 0; j < crossPoints.get(i).size(); j++) {
                addCellsFromGrid(crossPoints, lines, cells, i, j);
            }
        }
        return cells;
    }

    /**
     * Pairs are not limited to neighbouring rows or columns, so a quad spanning several grid cells
     * is also added when isQuadFilled accepts its outer sides. Nulls from groupPointsIntoRows mark
     * missing intersections, and any quad with a null corner is skipped.
     */
    private static void addCellsFromGrid(List<List<Point2>> crossPoints, List<Line2> lines, List<Bounds> cells, int i, int j) {
        for (int k = i + 1; k < crossPoints.size(); k++) {
            for (int l = j + 1; l < crossPoints.get(k).size(); l++) {
                if (BoolUtils.allTrue(
                        crossPoints.get(i).get(j) != null,
                        crossPoints.get(k).get(j) != null,
                        crossPoints.get(i).get(l) != null,
                        crossPoints.get(k).get(l) != null)) {
                    if (isQuadFilled(crossPoints, lines, i, j, l, k)) {
                        cells.add(new BoundingQuad(crossPoints.get(k).get(j), crossPoints.get(i).get(l), crossPoints.get(k).get(l),
                                crossPoints.get(i).get(j), true));
                    }
                }
            }
        }
    }

    /**
     * Points must be sorted and non-empty. A new row starts when a point's Y differs from the
     * row's first point by more than 1.0E-3, as measured through MathHelper.hE.
     */
    public final List<List<Point2>> groupPointsIntoRows(List<Point2> points) {
        List<List<Point2>> pointsByRow = new ArrayList<List<Point2>>();
        List<Point2> pointsInLine = new ArrayList<Point2>();
        pointsInLine.add(points.get(0));
        pointsByRow.add(pointsInLine);
        for (int z = 1; z < points.size(); z++) {
            if (MathHelper.hE(points.get(z).getY() - pointsByRow.get(pointsByRow.size() - 1).get(0).getY()) > 1.0E-3) {
                pointsInLine = new ArrayList<Point2>();
                pointsInLine.add(points.get(z));
                pointsByRow.add(pointsInLine);
            } else {
                pointsByRow.get(pointsByRow.size() - 1).add(points.get(z));
            }
        }

        // Aligns columns. For each index, the smallest X among rows at that index is found. A row
        // whose point there differs by more than 1.0E-3 by MathHelper.hE gets a null inserted,
        // shifting its later points right, and a row that is too short gets a null appended. For
        // example, with rows [(0,0),(10,0)] and [(10,5)], column 0 has minX 0, so the second row
        // becomes [null,(10,5)], and both rows then line up at X 10 in column 1.
        for (int i = 0; i < maxRowLength(pointsByRow); i++) {
            double minX = minXInColumn(i, pointsByRow);
            for (List<Point2> point : pointsByRow) {
                if (i < point.size()) {
                    if (MathHelper.hE(point.get(i).getX() - minX) > 1.0E-3) {
                        point.add(i, null);
                    }
                } else {
                    point.add(null);
                }
            }
        }
        return pointsByRow;
    }

    /**
     * Two passes. The first swaps the point at j with the point at i whenever the point at j
     * isBelowTolerance the point at i. The second orders by X each run of points that are
     * isCloseTo the point at i, ending the run at the first point that is not. Both passes are
     * quadratic in the number of points.
     */
    public final void sortPoints(List<Point2> intersections) {
        for (int i = 0; i < intersections.size(); i++) {
            for (int j = i + 1; j < intersections.size(); j++) {
                if (intersections.get(j).isBelowTolerance(intersections.get(i))) {
                    Point2 temp = intersections.get(i);
                    intersections.set(i, intersections.get(j));
                    intersections.set(j, temp);
                }
            }
        }

        for (int i = 0; i < intersections.size(); i++) {
            for (int j = i + 1; j < intersections.size(); j++) {
                if (intersections.get(j).isCloseTo(intersections.get(i))) {
                    if (intersections.get(j).getX() < intersections.get(i).getX()) {
                        Point2 temp = intersections.get(i);
                        intersections.set(i, intersections.get(j));
                        intersections.set(j, temp);
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Keeps the first of each set of equal points and preserves order; each point is compared
     * against all points kept so far.
     */
    public final List<Point2> distinctPoints(List<Point2> intersections) {
        List<Point2> distinctPoints = new ArrayList<Point2>();
        for (Point2 p : intersections) {
            boolean contains = false;
            for (Point2 x : distinctPoints) {
                if (x.equals(p)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                distinctPoints.add(p);
            }
        }
        return distinctPoints;
    }

    /**
     * Includes both endpoints of every line, plus each pairwise crossing that intersect reports
     * through the one-slot res array. Shared endpoints therefore appear repeatedly until
     * distinctPoints removes them.
     */
    public final List<Point2> collectIntersections(List<Line2> lines) {
        List<Point2> intersections = new ArrayList<Point2>();
        Point2[] res = new Point2[1];
        for (int i = 0; i < lines.size(); i++) {
            intersections.add(lines.get(i).getStart());
            intersections.add(lines.get(i).getEnd());
            for (int j = i + 1; j < lines.size(); j++) {
                if (lines.get(i).intersect(lines.get(j), res)) {
                    intersections.add(res[0]);
                }
            }
        }
        return intersections;
    }

    /**
     * currentColor changes only for a color operator directly followed by a MoveToOperator, so the
     * last operator is never examined. ak gives black and ac gives its own color; a failing ac
     * lookup keeps the previous color and is counted in failureCount.
     */
    private Color resolveColor(PdfObject[] allPageDrawing, Color currentColor, int counter) {
        if (counter < allPageDrawing.length - 1) {
            if ((allPageDrawing[counter] instanceof ak) && (allPageDrawing[counter + 1] instanceof MoveToOperator)) {
                currentColor = Color.BLACK;
            } else if ((allPageDrawing[counter] instanceof ac) && (allPageDrawing[counter + 1] instanceof MoveToOperator)) {
                try {
                    currentColor = ((ac) allPageDrawing[counter]).getColor();
                } catch (l7n ex) {
                    setFailureCount(getFailureCount() + 1);
                    if (ComparisonLogger.isTraceEnabled()) {
                        ComparisonLogger.trace(ex, "18bfb35f24e9");
                    } else if (!colorWarningLogged) {
                        ComparisonLogger.debug("18bfb35f24e9 - " + "Exception occurred while getting color: {}", ex.getMessage());
                        colorWarningLogged = true;
                    }
                }
            }
        }
        return currentColor;
    }

    /**
     * n pushes the operator with the current level, D goes to popNestedState, and F raises the
     * level; the return value tells scanPageContents whether operator i was one of these. For
     * example, with F, n, D: the level goes from 0 to 1, the n is recorded at level 1, and D pops
     * it and returns the level to 0. A D with no n pushed at its level only lowers the level.
     */
    private boolean trackNesting(PdfObject[] allPageDrawing, s<n> matrices, int i, s<Integer> stateLevels, int[] stateLevel) {
        if (allPageDrawing[i] instanceof n) {
            matrices.push((n) allPageDrawing[i]);
            stateLevels.push(stateLevel[0]);
            return true;
        } else if (allPageDrawing[i] instanceof D) {
            popNestedState(matrices, stateLevels, stateLevel);
            return true;
        } else if (allPageDrawing[i] instanceof F) {
            stateLevel[0]++;
            return true;
        }
        return false;
    }

    /**
     * The thin test scales the sizes first: lsE * height or lmI * width, passed through MathHelper.hE,
     * must fall below 6.
     */
    private void addSegmentIfThin(s<n> matrices, PdfObject[] allPageDrawing, int i, List<Line2> rawLines) {
        S r = (S) allPageDrawing[i];
        dL matrix = currentTransform(matrices);
        if (r != null) {
            if (BoolUtils.anyTrue(MathHelper.hE(matrix.lsE() * r.getHeight()) < 6, MathHelper.hE(matrix.lmI() * r.getWidth()) < 6)) {
                rawLines.add(new LineSegment(matrix, r));
            }
        }
    }

    /**
     * When the next three operators are LineToOperators, all consecutive LineToOperators after the
     * move are gathered. Exactly three form a box from the move point to the second one; more go
     * through splitRuns. A new box becomes the target of an open line-width option. Otherwise a
     * single line runs from the move to the first LineToOperator. For example, a move followed by
     * three LineToOperators and then a different operator gives one box, and a closing fourth
     * LineToOperator sends the run to splitRuns.
     */
    private void collectRun(s<n> matrices, int i, PdfObject[] allPageDrawing, List<Bounds> rawCells, List<Line2> rawLines) {
        dL currentTransform = currentTransform(matrices);
        if (allPageDrawing[i + 2] instanceof LineToOperator && allPageDrawing[i + 3] instanceof LineToOperator) {
            List<LineToOperator> lineParts = new ArrayList<LineToOperator>();
            lineParts.add((LineToOperator) allPageDrawing[i + 1]);
            lineParts.add((LineToOperator) allPageDrawing[i + 2]);
            lineParts.add((LineToOperator) allPageDrawing[i + 3]);

            int subCounter = 4;

            while (true) {
                if (allPageDrawing[i + subCounter] instanceof LineToOperator) {
                    lineParts.add((LineToOperator) allPageDrawing[i + subCounter]);
                } else {
                    break;
                }
                subCounter++;
            }
            if (lineParts.size() == 3) {
                rawCells.add(new BoundingQuad(currentTransform, (MoveToOperator) allPageDrawing[i], (LineToOperator) allPageDrawing[i + 2]));
                if (isOpenMarkerPresent()) {
                    rectOptions.get(rectOptions.size() - 1).setTarget(rawCells.get(rawCells.size() - 1));
                }
            } else if (lineParts.size() > 3) {
                splitRuns(lineParts, i, allPageDrawing, rawCells, rawLines, currentTransform);
                if (isOpenMarkerPresent()) {
                    rectOptions.get(rectOptions.size() - 1).setTarget(rawCells.get(rawCells.size() - 1));
                }
            }
        } else {
            rawLines.add(new LineSegment(currentTransform, (MoveToOperator) allPageDrawing[i], (LineToOperator) allPageDrawing[i + 1]));
        }
    }

    /**
     * True when the last line-width option is enabled and has no target yet.
     */
    private boolean isOpenMarkerPresent() {
        return !rectOptions.isEmpty() && (rectOptions.get(rectOptions.size() - 1).isEnabled()) && (rectOptions.get(rectOptions.size() - 1).getTarget() == null);
    }

    /**
     * The rectangle keeps the S's raw coordinates, without the current transform. A side of at
     * most 6 makes it a rule; otherwise it becomes a fill only when the last ar came after the
     * last ak. For example, ak at index 3 and ar at 7 give a fill, while the reverse gives
     * nothing. The color is the fillColor that scanPageContents passes in.
     */
    private void addRuleOrFill(Color currentColor, int lastDollarWord, int lastUberScore, PdfObject element) {
        ColoredRect cr = new ColoredRect();
        S r = ((S) element);
        cr.setRect(new Rectangle(r.getX(), r.getY(), r.getX() + r.getWidth(), r.getY() + r.getHeight()));
        cr.setColor(currentColor);
        final Rectangle rect = cr.getRect();
        if (BoolUtils.anyTrue(rect.getWidth() <= 6, rect.getHeight() <= 6)) {
            getRules().add(new ColoredRect(cr));
        } else if (lastUberScore > lastDollarWord) {
            getFills().add(new ColoredRect(cr));
        }
    }
}
