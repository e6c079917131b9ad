/*
 * Finds table-like rectangular regions in a PDF page's drawing operators and assigns positioned
 * words to their cells. buildTables drives the process. detectRectangles rebuilds rectangles from
 * line operators (collectLines, buildSegments, collectEndpoints, removeDuplicateCorners,
 * sortCorners, groupCornersByRow, buildRectangles), and collectRectangleBounds adds rectangles
 * taken from rectangle operators. Both walk nested XObjects recursively. filterRectangles prunes
 * the combined set before grouping, and results and failures are kept in the tables and
 * countExceptions fields. sortCorners must run before groupCornersByRow, because grouping only
 * merges corners with equal Y that sit next to each other.
 */
package com.belvovio.comparison.pdf.detection;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.pdf.annotation2.bG;
import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.internal.pdf.annotation2.dd;
import com.belvovio.comparison.pdf.CornerRectangle;
import com.belvovio.comparison.pdf.CoordinatePoint;
import com.belvovio.comparison.pdf.RectanglePairImpl;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.IPoint;
import com.belvovio.comparison.pdf.contracts.ILineSegment;
import com.belvovio.comparison.pdf.contracts.TableRegion;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.tables.TableHelper;

/**
 * PDF table detector.
 */
public class PdfTableDetector {
    /**
     * The tables
     */
    private GenericList<TableRegion> tables;
    /**
     * Gets the tables.
     *
     * @return The tables.
     */
    public GenericList<TableRegion> getTables() {
        return tables;
    }

    /**
     * Sets the tables.
     *
     * @param value The value.
     */
    public void setTables(GenericList<TableRegion> value) {
        tables = value;
    }

    /**
     * Sets up the tables for analysis
     *
     * @param resources PDF resources
     * @param words     PDF text elements
     */
    public void buildTables(bG resources, GenericList<PositionedText> words) {
        // Any exception from the whole pipeline is caught below, counted and logged, so callers
        // never see it; if it fires before setTables runs, the tables field keeps its previous
        // value.
        try {
            TableHelper tableHelper = new TableHelper();

            // Collect all rectangles.
            GenericList<ComparisonRectangleBase> rectangleCollection = detectRectangles(resources);

            // collectRectangleBounds supplies the rectangles read straight from rectangle
            // operators; its result is handed to c on the line-derived collection so that
            // filtering works on both sources together.
            rectangleCollection.c(collectRectangleBounds(resources));

            // Filter rectangles.
            GenericList<ComparisonRectangleBase> rectangles = filterRectangles(rectangleCollection);

            // Group rectangles.
            GenericList<GenericList<ComparisonRectangleBase>> rectanglesGroups = new GenericList<GenericList<ComparisonRectangleBase>>();

            // groupIndex always equals rectanglesGroups.size() - 1 after each add, so it addresses
            // the group created in the current pass.
            int groupIndex = 0;
            // Each pass removes at least the seed rectangle, so the loop ends after at most as
            // many passes as there were rectangles.
            while (rectangles.size() > 0) {
                GenericList<ComparisonRectangleBase> currentGroup = new GenericList<ComparisonRectangleBase>();
                currentGroup.addItem(rectangles.get_Item(0));

                rectanglesGroups.addItem(currentGroup);
                rectangles.removeAt(0);

                // The seed's splitBy receives the rectangles still waiting to be grouped, and its
                // result is passed to c on the new group.
                rectanglesGroups.get_Item(groupIndex).c(rectanglesGroups.get_Item(groupIndex).get_Item(0).splitBy(rectangles));

                groupIndex++;
            }

            // Create table list.
            setTables(new GenericList<TableRegion>());
            // Matched words are set to null rather than removed, so indices stay stable during the
            // loop; the caller's list is changed in place.
            if (getTables().size() > 0) {
                for (int i = 0; i < words.size(); i++) {
                    // Word coordinates pass through b.r with argument 14 before the cell lookup
                    // against the current tables.
                    IComparisonElement findCell = tableHelper.findCellAt(b.r(words.get_Item(i).getX(), 14), b.r(words.get_Item(i).getY(), 14), getTables());
                    // Find cell in which word is contained.
                    if (findCell != null) {
                        // Add word to this cell.
                        findCell.getTextFragments().addItem(words.get_Item(i));

                        // Remove word from word list.
                        words.set_Item(i,null);
                    }
                }
            }

            // Remove invalid tables.
            for (int i = 0; i < getTables().size(); i++) {
                // After removeAt, i-- makes the next pass look at the element that shifted into
                // position i.
                boolean isValidTable = false;
                if (!isValidTable) {
                    getTables().removeAt(i);
                    i--;
                }
            }

            // Sort detected tables.
            setTables(tableHelper.sortRectangles(getTables()));
        }
        catch (Exception e) {
            // The count grows by one per failed call and the warning carries the exception
            // message; processing then returns normally.
            setCountExceptions(getCountExceptions() + 1);
            ComparisonLogger.warn(am.S("Exception occurred while setting tables", e.getMessage()));
        }
    }

    /**
     * Number of exceptions caught by buildTables on this instance; it changes only there or
     * through setCountExceptions.
     */
    private int countExceptions;

    public int getCountExceptions() {
        return countExceptions;
    }

    public void setCountExceptions(int value) {
        countExceptions = value;
    }

    /**
     * Collect bounds of all rectangles.
     *
     * @param resources PDF resources
     * @return bounds of all rectangles
     */
    public GenericList<ComparisonRectangleBase> collectRectangleBounds(bG resources) {
        // Gathers bw.Q operators from the page's own operator list first, then from every nested
        // XObject, and wraps each in a CornerRectangle.
        GenericList<bw.Q> rectShapes = new GenericList<bw.Q>();

        // Collect rectangles.
        GenericList<ComparisonRectangleBase> rectangles = new GenericList<ComparisonRectangleBase>();

        // The operators are copied into an array so that the operator after the current one can be
        // read by index.
        com.belvovio.comparison.internal.c.a.pd.e.hq.i operators = resources.aSO().aQD();
        bw[] operArr = new bw[operators.size()];
        operators.toArray(operArr);
        bw oper;
        for (int i=0; i < operArr.length; i++) {
            oper = operArr[i];
            // A bw.Q operator is kept only when the next operator is bw.az or bw.v.
            if (b.j(oper, bw.Q.class)) {
                if (b.j(operArr[i + 1], bw.az.class) || b.j(operArr[i + 1], bw.v.class)) {
                    rectShapes.add(b.g(oper, bw.Q.class));
                }
            }
        }

        // XObjects are scanned recursively into the same list, so page-level shapes come first,
        // followed by XObject shapes in depth-first order.
        for (dd xObject : (Iterable<dd>) resources.aSR().aTm()) {
            appendRectangleMarks(rectShapes, xObject);
        }

        for (bw.Q rect : rectShapes) {
            rectangles.addItem(new CornerRectangle(rect));
        }

        return rectangles;
    }

    /**
     * Line operators become segments, their endpoints become de-duplicated, sorted corners grouped
     * into rows, and rectangles are formed from four corners joined by segments. With no segments
     * an empty list is returned, which also keeps groupCornersByRow from reading index 0 of an
     * empty list.
     */
    public GenericList<ComparisonRectangleBase> detectRectangles(bG resources) {
        GenericList<ILineSegment> segments = buildSegments(collectLines(resources));

        if (segments.size() > 0) {
            GenericList<IPoint> corners = collectEndpoints(segments);

            GenericList<IPoint> firstCorners = removeDuplicateCorners(corners);

            sortCorners(firstCorners);

            GenericList<GenericList<IPoint>> groupedCorners = groupCornersByRow(firstCorners);

            return buildRectangles(groupedCorners, segments);
        } else {
            return new GenericList<ComparisonRectangleBase>();
        }
    }

    /**
     * Builds rectangle set.
     *
     * @param groupedCorners grouped corners
     * @param segments       detected lines (segments)
     * @return rectangle set
     */
    public GenericList<ComparisonRectangleBase> buildRectangles(GenericList<GenericList<IPoint>> groupedCorners, GenericList<ILineSegment> segments) {
        // Tries every pair of rows i < k and column indices j < l. Because groupCornersByRow pads
        // rows with null to line up columns, index j in any row means the same column. A rectangle
        // is added only when all four corners exist and findNear links each adjacent corner pair
        // through the segments. The cost grows with rows squared times columns squared.
        GenericList<ComparisonRectangleBase> rectangles = new GenericList<ComparisonRectangleBase>();

        for (int i = 0; i < groupedCorners.size(); i++) {
            for (int j = 0; j < groupedCorners.get_Item(i).size(); j++) {
                for (int k = i + 1; k < groupedCorners.size(); k++) {
                    for (int l = j + 1; l < groupedCorners.get_Item(k).size(); l++) {
                        if (groupedCorners.get_Item(i).get_Item(j) != null && groupedCorners.get_Item(k).get_Item(j) != null && groupedCorners.get_Item(i).get_Item(l) != null && groupedCorners.get_Item(k).get_Item(l) != null) {
                            // Check if exists segment between corners.
                            if (groupedCorners.get_Item(i).get_Item(j).findNear(groupedCorners.get_Item(k).get_Item(j), segments) &&
                                groupedCorners.get_Item(i).get_Item(j).findNear(groupedCorners.get_Item(i).get_Item(l), segments) &&
                                groupedCorners.get_Item(k).get_Item(l).findNear(groupedCorners.get_Item(i).get_Item(l), segments) &&
                                groupedCorners.get_Item(k).get_Item(l).findNear(groupedCorners.get_Item(k).get_Item(j), segments)) {
                                rectangles.addItem(new CornerRectangle(groupedCorners.get_Item(k).get_Item(j), groupedCorners.get_Item(i).get_Item(l), groupedCorners.get_Item(k).get_Item(l), groupedCorners.get_Item(i).get_Item(j)));
                            }
                        }
                    }
                }
            }
        }

        return rectangles;
    }

    /**
     * Groups corners by row (=y value).
     *
     * @param corners corners to group
     * @return grouped corners
     */
    public GenericList<GenericList<IPoint>> groupCornersByRow(GenericList<IPoint> corners) {
        // Needs a non-empty, already sorted list, because it reads index 0 and starts a new row
        // whenever Y differs from the first corner of the last row. The comparison is exact, so
        // corners one unit apart in Y land in separate rows.
        GenericList<GenericList<IPoint>> groupedCorners = new GenericList<GenericList<IPoint>>();

        GenericList<IPoint> row = new GenericList<IPoint>();
        row.addItem(corners.get_Item(0));
        groupedCorners.addItem(row);

        for (int i = 1; i < corners.size(); i++)
            if (corners.get_Item(i).getY() != groupedCorners.get_Item(groupedCorners.size() - 1).get_Item(0).getY()) // New row
            {
                row = new GenericList<IPoint>();
                row.addItem(corners.get_Item(i));
                groupedCorners.addItem(row);
            } else
                groupedCorners.get_Item(groupedCorners.size() - 1).addItem(corners.get_Item(i));

        // Aligns columns: for each column index the smallest X among rows is found, and rows whose
        // corner there has another X get a null inserted, shifting their later corners right. Rows
        // too short get null appended. The limit is recomputed each pass because insertions
        // lengthen rows. Example: rows [(10,a),(50,a)] and [(50,b)] give minX 10 and become
        // [(10,a),(50,a)] and [null,(50,b)].
        for (int i = 0; i < maxRowLength(groupedCorners); i++) {
            int minX = minColumnX(i, groupedCorners);

            for (GenericList<IPoint> gc : groupedCorners)
                if (i < gc.size()) {
                    if (gc.get_Item(i).getX() != minX)
                        gc.insertItem(i, null);
                } else
                    gc.addItem(null);
        }

        return groupedCorners;
    }

    /**
     * Sorts corners in first row by Y, in second row by X.
     *
     * @param corners all corners
     */
    public void sortCorners(GenericList<IPoint> corners) {
        // The first exchange pass orders all corners with isBelow. The second pass, for each i,
        // looks only at the following corners for which isAbove holds against i and stops at the
        // first that fails. It swaps in any of those with a smaller X. Both passes are quadratic.
        for (int i = 0; i < corners.size(); i++)
            for (int j = i + 1; j < corners.size(); j++)
                if (corners.get_Item(j).isBelow(corners.get_Item(i))) {
                    IPoint pt = corners.get_Item(i);

                    corners.set_Item(i, corners.get_Item(j));
                    corners.set_Item(j, pt);
                }

        for (int i = 0; i < corners.size(); i++)
            for (int j = i + 1; j < corners.size(); j++)
                if (corners.get_Item(j).isAbove(corners.get_Item(i))) {
                    if (corners.get_Item(j).getX() < corners.get_Item(i).getX()) {
                        IPoint pt = corners.get_Item(i);

                        corners.set_Item(i, corners.get_Item(j));
                        corners.set_Item(j, pt);
                    }
                } else
                    break;
    }

    /**
     * Remove points representing the same corner.
     *
     * @param corners corners to be checked
     * @return corner set without duplications
     */
    public GenericList<IPoint> removeDuplicateCorners(GenericList<IPoint> corners) {
        // Keeps corners in input order; a later corner is dropped when any already kept corner's
        // containsPoint accepts it, so the first point of each cluster stands for the corner.
        GenericList<IPoint> firstCorners = new GenericList<IPoint>();

        for (IPoint pt : corners) {
            boolean pointFound = false;

            for (IPoint pt2 : firstCorners)
                if (pt2.containsPoint(pt)) {
                    pointFound = true;
                    break;
                }

            if (!pointFound)
                firstCorners.addItem(pt);
        }

        return firstCorners;
    }

    /**
     * Collects every endpoints of the lines (segments).
     *
     * @param segments all line segments
     * @return collection of all points
     */
    public GenericList<IPoint> collectEndpoints(GenericList<ILineSegment> segments) {
        // Each segment adds its start and then its end, so shared endpoints appear more than once
        // until removeDuplicateCorners runs.
        GenericList<IPoint> corners = new GenericList<IPoint>();

        for (ILineSegment seg : segments) {
            corners.addItem(seg.getStart());
            corners.addItem(seg.getEnd());
        }

        return corners;
    }

    /**
     * Builds segments based on detected lines.
     *
     * @param lines detected lines
     * @return line segments
     */
    public GenericList<ILineSegment> buildSegments(GenericList<bw> lines) {
        // Each bw.I operator becomes a segment from its own coordinates back to the previous
        // operator's coordinates, read as bw.I or otherwise as bw.M. Casts truncate coordinates to
        // int. Example: M(0,0), I(100,0), I(100,50) give segments (100,0)-(0,0) and
        // (100,50)-(100,0).
        GenericList<ILineSegment> segments = new GenericList<ILineSegment>();

        // Starting at 1 means an operator at index 0 never forms a segment, since it has no
        // predecessor.
        for (int i = 1; i < lines.size(); i++)
            if (b.j(lines.get_Item(i), bw.I.class)) {
                ILineSegment seg = new RectanglePairImpl();

                seg.setStart(new CoordinatePoint((int) b.g(lines.get_Item(i), bw.I.class).getX(), (int) b.g(lines.get_Item(i), bw.I.class).getY()));

                if (i > 0)
                    if (b.j(lines.get_Item(i - 1), bw.I.class))
                        seg.setEnd(new CoordinatePoint((int) b.g(lines.get_Item(i - 1), bw.I.class).getX(), (int) b.g(lines.get_Item(i - 1), bw.I.class).getY()));
                    else
                        seg.setEnd(new CoordinatePoint((int) b.g(lines.get_Item(i - 1), bw.M.class).getX(), (int) b.g(lines.get_Item(i - 1), bw.M.class).getY()));
                else
                    seg.setEnd(new CoordinatePoint(0, 0));

                segments.addItem(seg);
            }

        return segments;
    }

    /**
     * Removes non-detrimental rectangles.
     *
     * @param rectangles all (unfiltered) rectangles
     * @return filtered list of rectangles
     */
    public GenericList<ComparisonRectangleBase> filterRectangles(GenericList<ComparisonRectangleBase> rectangles) {
        // Degenerate and nested removal return new lists; overlap and duplicate removal change the
        // list in place. Identical duplicates never strictly surround each other, so they survive
        // the overlap step and are removed in the duplicate step.
        rectangles = removeDegenerateRectangles(rectangles);
        removeOverlappingRectangles(rectangles);
        removeDuplicateRectangles(rectangles);

        return removeNestedRectangles(rectangles);
    }

    /**
     * Returns only rectangles for which overlaps is false against every other rectangle; any
     * rectangle that overlaps another is left out whether or not it also touches one. A list of
     * zero or one rectangle comes back unchanged in content.
     */
    public GenericList<ComparisonRectangleBase> removeNestedRectangles(GenericList<ComparisonRectangleBase> rectangles) {
        GenericList<ComparisonRectangleBase> retainedRectangles = new GenericList<ComparisonRectangleBase>();
        GenericList<ComparisonRectangleBase> removedRectangles1 = new GenericList<ComparisonRectangleBase>();

        for (int i = 0; i < rectangles.size(); i++) {
            boolean overlappingRectangleFound = false;
            boolean touchingRectangleFound = false;

            for (int j = 0; j < rectangles.size(); j++)
                if (i != j) {
                    if (rectangles.get_Item(i).overlaps(rectangles.get_Item(j)))
                        overlappingRectangleFound = true;
                    else if (rectangles.get_Item(i).touches(rectangles.get_Item(j)))
                        touchingRectangleFound = true;
                }

            if (!overlappingRectangleFound)
                retainedRectangles.addItem(rectangles.get_Item(i));

            if (overlappingRectangleFound && !touchingRectangleFound)
                removedRectangles1.addItem(rectangles.get_Item(i));
        }

        return retainedRectangles;
    }

    /**
     * Keeps the first of any coinciding rectangles; j-- after removal makes the element shifted
     * into position j get checked too.
     */
    public void removeDuplicateRectangles(GenericList<ComparisonRectangleBase> rectangles) {
        for (int i = 0; i < rectangles.size(); i++)
            for (int j = i + 1; j < rectangles.size(); j++)
                if (rectangles.get_Item(i).coincidesWith(rectangles.get_Item(j))) {
                    rectangles.removeAt(j);

                    j--;
                }
    }

    /**
     * Removes invalid rectangles.
     *
     * @param rectangles all (unfiltered) rectangles
     * @return filtered list of rectangles
     */
    public GenericList<ComparisonRectangleBase> removeDegenerateRectangles(GenericList<ComparisonRectangleBase> rectangles) {
        // A rectangle is dropped when containsPoint on its upper-left or on its upper-right corner
        // accepts its lower-left corner; all others are copied to the result in order.
        GenericList<ComparisonRectangleBase> retainedRectangles = new GenericList<ComparisonRectangleBase>();

        for (int i = 0; i < rectangles.size(); i++)
            if (!rectangles.get_Item(i).getUpperLeft().containsPoint(rectangles.get_Item(i).getLowerLeft()) &&
                !rectangles.get_Item(i).getUpperRight().containsPoint(rectangles.get_Item(i).getLowerLeft()))
                retainedRectangles.addItem(rectangles.get_Item(i));

        return retainedRectangles;
    }

    /**
     * Removes overlapping rectangles.
     *
     * @param rectangles all (unfiltered) rectangles
     */
    public void removeOverlappingRectangles(GenericList<ComparisonRectangleBase> rectangles) {
        // Rectangle i is removed when some other rectangle strictly encloses all four of its
        // corners and is less than twice its width and height. Example: inner 100x50 at (10,10)
        // and outer 110x60 at (5,5) remove the inner one, while a 250-wide outer would not.
        for (int i = 0; i < rectangles.size(); i++)
            for (ComparisonRectangleBase r : rectangles)
                if (r.getLowerLeft().getX() < rectangles.get_Item(i).getLowerLeft().getX() && // Detect surrounding rectangle.
                    r.getLowerLeft().getY() < rectangles.get_Item(i).getLowerLeft().getY() &&
                    r.getUpperLeft().getX() < rectangles.get_Item(i).getUpperLeft().getX() &&
                    r.getUpperLeft().getY() > rectangles.get_Item(i).getUpperLeft().getY() &&
                    r.getUpperRight().getX() > rectangles.get_Item(i).getUpperRight().getX() &&
                    r.getUpperRight().getY() > rectangles.get_Item(i).getUpperRight().getY() &&
                    r.getLowerRight().getX() > rectangles.get_Item(i).getLowerRight().getX() &&
                    r.getLowerRight().getY() < rectangles.get_Item(i).getLowerRight().getY() &&
                    r.getWidth() < rectangles.get_Item(i).getWidth() * 2 &&
                    r.getHeight() < rectangles.get_Item(i).getHeight() * 2) {
                    // After removal, i-- revisits the element shifted into position i, and the
                    // break stops scanning for the rectangle just removed.
                    rectangles.removeAt(i);

                    i--;

                    break;
                }
    }

    /**
     * Collects every lines.
     *
     * @param resources PDF resources
     * @return found line series
     */
    public GenericList<bw> collectLines(bG resources) {
        // Keeps only bw.M and bw.I operators in stream order, page first and then nested XObjects.
        // This order matters because buildSegments pairs each bw.I with the entry right before it
        // in this list.
        GenericList<bw> lines = new GenericList<bw>();

        for (bw operator : resources.aSO()) {
            if (b.j(operator, bw.M.class)) {
                lines.addItem(operator);
            } else if (b.j(operator, bw.I.class)) {
                lines.addItem(operator);
            }
        }

        for (dd xObject : (Iterable<dd>) resources.aSR().aTm()) {
            appendLines(lines, xObject);
        }

        return lines;
    }

    /**
     * Recursively collects every line in a supplied XObject.
     *
     * @param lines   Collection to append collected lines
     * @param xObject XObject to scan
     */
    public void appendLines(GenericList<bw> lines, dd xObject) {
        // Applies the same bw.M and bw.I filter as collectLines to this XObject's operators.
        for (bw operator : xObject.aSO()) {
            if (b.j(operator, bw.M.class)) {
                lines.addItem(operator);
            } else if (b.j(operator, bw.I.class)) {
                lines.addItem(operator);
            }
        }

        // Recursion follows each XObject's own resources, so the depth equals the nesting depth of
        // XObjects.
        for (dd innerXObj : (Iterable<dd>) xObject.aSR().aTm()) {
            appendLines(lines, innerXObj);
        }
    }

    /**
     * Recursively collects every rectangle mark in a supplied XObject.
     *
     * @param rectShapes Collection to append collected rectangle marks
     * @param xObject    XObject to scan
     */
    public void appendRectangleMarks(GenericList<bw.Q> rectShapes, dd xObject) {
        // Same bw.Q test as collectRectangleBounds, applied to this XObject before its nested
        // XObjects are scanned.
        com.belvovio.comparison.internal.c.a.pd.e.hq.i xOperators = xObject.aSO().aQD();
        bw[] operArr = new bw[xOperators.size()];
        xOperators.toArray(operArr);
        bw oper;
        for (int i=0; i < operArr.length; i++) {
            oper = operArr[i];
            if (b.j(oper, bw.Q.class)) {
                if (b.j(operArr[i+1], bw.az.class) || b.j(operArr[i + 1], bw.v.class)) {
                    rectShapes.add(b.g(oper, bw.Q.class));
                }
            }
        }

        for (dd innerXObj : (Iterable<dd>) xObject.aSR().aTm()) {
            appendRectangleMarks(rectShapes, innerXObj);
        }
    }

    /**
     * Returns the length of the longest row, or 0 for an empty grouping.
     */
    private int maxRowLength(GenericList<GenericList<IPoint>> groupedCorners) {
        int rowLength = 0;

        for (GenericList<IPoint> row : groupedCorners)
            if (row.size() > rowLength)
                rowLength = row.size();

        return rowLength;
    }

    /**
     * Seeds the minimum from the first row that has index i, then scans rows from 1 for a smaller
     * X there. Example: column X values 50 and 30 give 30. It returns 0 when no row exists or none
     * reaches index i.
     */
    private int minColumnX(int i, GenericList<GenericList<IPoint>> groupedCorners) {
        if (groupedCorners.size() > 0) {
            int minimum = 0;

            for (int j = 0; j < groupedCorners.size(); j++)
                if (i < groupedCorners.get_Item(j).size()) {
                    minimum = groupedCorners.get_Item(j).get_Item(i).getX();

                    break;
                }

            for (int j = 1; j < groupedCorners.size(); j++)
                if (groupedCorners.get_Item(j).size() > i && groupedCorners.get_Item(j).get_Item(i).getX() < minimum)
                    minimum = groupedCorners.get_Item(j).get_Item(i).getX();

            return minimum;
        }

        return 0;
    }
}
