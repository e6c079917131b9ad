/*
 * Finds axis-aligned rectangles in a CGM file's polyline commands in two ways, and appends both
 * results with no merging or removal of duplicates. Five-point polylines are turned into
 * rectangles one at a time by toRectangle, which drops any that are not closed or not rectangular.
 * Two-point simple lines are split into horizontal and vertical segments, each normalised by
 * PointPair. Each horizontal segment is paired with the nearest higher segment sharing its start
 * x, giving a RectangleBuilder. Vertical segments then fill in the builder's left and right upper
 * corners. Only builders whose corners line up are kept.
 */
package com.belvovio.comparison.internal.cgm.rectangles;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.imaging.engine.drawing.common.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.engine.drawing.common.delegates.VertexTransformer;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.CgmFile;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.classes.CgmRectangle;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.commands.Polyline;
import com.belvovio.comparison.internal.imaging.engine.drawing.fileformats.cgm.enums.ClassCode;

import java.util.Comparator;
import java.util.Iterator;

public class RectangleExtractor {
    public static ItemList<CgmRectangle> findRectangles(CgmFile cgm) {
        ItemList<CgmRectangle> result = new ItemList<CgmRectangle>();
        EntityQuery<Command> commands = new EntityQuery<Command>(Command.class, cgm.getCommandCollection());
        ItemList<Polyline> polylines = commands.where(new VertexTransformer.Converter<Command, Boolean>() {
            @Override
            public Boolean convert(Command elem) {
                // Keeps graphical primitive elements with element id 1; ofType then drops any of
                // these that are not Polyline objects.
                return elem.getElementClass() == ClassCode.GraphicalPrimitiveElements && elem.getElementId() == 1 ;
            }
        }).ofType(Polyline.class).toList();

        CadCollection<Polyline> simpleLines = new EntityQuery<Polyline>(Polyline.class, polylines)
                .where(new VertexTransformer.Converter<Polyline, Boolean>() {
                    public Boolean convert(Polyline p) {
                        // fromLinePairs reads points[0] and points[1] of every line kept here, so
                        // each must have at least two points.
                        return p.isSimpleLine();
                    }
                });
        CadCollection<Polyline> closedPl = new EntityQuery<Polyline>(Polyline.class, polylines)
                .where(new VertexTransformer.Converter<Polyline, Boolean>() {
                    public Boolean convert(Polyline p) {
                        // Closure is not checked here; toRectangle returns EMPTY for an open or
                        // non-rectangular shape, and fromClosedPolylines drops those.
                        return p.getPoints().length == 5;
                    }
                });
        {
            // Rectangles built from line pairs come first in the result, then those from closed
            // polylines.
            result.addRange(fromLinePairs(simpleLines));
            result.addRange(fromClosedPolylines(closedPl));
        }

        return result;
    }

    private static CadCollection<CgmRectangle> fromClosedPolylines(CadCollection<Polyline> polylines) {
        ItemList<CgmRectangle> result = new ItemList<CgmRectangle>();
        Iterator<Polyline> polyline$enum = polylines.iterator();
        try {
            while (polyline$enum.hasNext()) {
                Polyline p = polyline$enum.next();
                CgmRectangle rect = toRectangle(p).Clone();
                // Skipping empty results removes five-point polylines that toRectangle rejected.
                if (!rect.isEmpty()) {
                    result.addItem(rect.Clone());
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so early
            // exits from the loop still release it.
            if (TypeUtils.isInstanceOf(polyline$enum, Disposable.class)) {
                ((Disposable) polyline$enum).dispose();
            }
        }

        return result;
    }

    private static CadCollection<CgmRectangle> fromLinePairs(CadCollection<Polyline> polylines) {
        // Same y and distinct x; after PointPair ordering the start is the left end.
        CadCollection<PointPair> hPairs = new EntityQuery<Polyline>(Polyline.class, polylines)
                .where(new VertexTransformer.Converter<Polyline, Boolean>() {
                    public Boolean convert(Polyline elem) {
                        return isHorizontalPair(elem.getPoints()[0], elem.getPoints()[1]);
                    }
                }).select(new VertexTransformer.Converter<Polyline, PointPair>() {
                    public PointPair convert(Polyline line) {
                        return new PointPair(line.getPoints()[0], line.getPoints()[1]);
                    }
                }, PointPair.class);

        // Same x and distinct y; after PointPair ordering the start is the lower end, which the
        // corner matching below depends on.
        CadCollection<PointPair> vPairs = new EntityQuery<Polyline>(Polyline.class, polylines)
                .where(new VertexTransformer.Converter<Polyline, Boolean>() {
                    public Boolean convert(Polyline elem) {
                        return isVerticalPair(elem.getPoints()[0], elem.getPoints()[1]);
                    }
                }).select(new VertexTransformer.Converter<Polyline, PointPair>() {
                    public PointPair convert(Polyline line) {
                        return new PointPair(line.getPoints()[0], line.getPoints()[1]);
                    }
                }, PointPair.class);
        ItemList<RectangleBuilder> boxes = new ItemList<RectangleBuilder>();
        // Pair each horizontal line with the nearest horizontal line above it that starts at the same x.
        Iterator<PointPair> pair$enum = hPairs.iterator();
        try {
            while (pair$enum.hasNext()) {
                final PointPair p1 = pair$enum.next();
                CadCollection<PointPair> projectedPairs = new EntityQuery<PointPair>(PointPair.class, hPairs)
                        .where(new VertexTransformer.Converter<PointPair, Boolean>() {
                            public Boolean convert(PointPair elem) {
                                // Only the start x is matched, so the two lines may differ in
                                // length; isClosed later rejects boxes whose corners do not align.
                                return CgmPoint.isSame(elem.getStart().getX(), p1.getStart().getX()) && elem.getStart().getY() > p1.getStart().getY();
                            }
                        });
                EntityQuery<PointPair> projectedEnumerable = new EntityQuery<PointPair>(PointPair.class, projectedPairs);
                if (projectedEnumerable.any()) {
                    // Sorted by ascending start y, so the first element has the smallest y among
                    // the lines above p1. A line with nothing above it starts no box.
                    PointPair[] projected = projectedEnumerable.toSortedArray(new Comparator<PointPair>() {
                        public int compareY(PointPair a, PointPair b) {
                            return Double.compare(a.getStart().getY(), b.getStart().getY());
                        }

                        @Override
                        public int compare(PointPair o1, PointPair o2) {
                            return compareY((PointPair) o1, (PointPair) o2);
                        }
                    });
                    // Example: three lines starting at x=0 with y=0, 5 and 9 give boxes (0,5) and
                    // (5,9); adjacent boxes share the middle line, and the y=9 line starts none.
                    PointPair nearest = projected[0];
                    // The builder holds copies of the pairs, though they share the same point
                    // objects.
                    boxes.addItem(new RectangleBuilder(p1.copy(), nearest.copy()));
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(pair$enum, Disposable.class)) {
                ((Disposable) pair$enum).dispose();
            }
        }

        // Close the boxes with vertical lines joining the starts or the ends of both horizontal lines.
        pair$enum = vPairs.iterator();
        try {
            while (pair$enum.hasNext()) {
                final PointPair p2 = pair$enum.next();
                // A vertical segment whose lower end is the lower line's left point is a candidate
                // left side; only the first such builder is checked.
                RectangleBuilder p1box = new EntityQuery<RectangleBuilder>(RectangleBuilder.class, boxes)
                        .firstOrDefault(new VertexTransformer.Converter<RectangleBuilder, Boolean>() {
                            @Override
                            public Boolean convert(RectangleBuilder elem) {
                                return elem.startsAtFirstPair(p2.getStart());
                            }
                        });
                // The left side must also end exactly at the upper line's left point; that point
                // becomes the third corner.
                if (p1box != null && p1box.startsAtSecondPair(p2.getEnd())) {
                    p1box.setThirdPoint(p2.getEnd());
                    // A segment that closes a left side is not also tested as a right side.
                    continue;
                }
                p1box = new EntityQuery<RectangleBuilder>(RectangleBuilder.class, boxes)
                        .firstOrDefault(new VertexTransformer.Converter<RectangleBuilder, Boolean>() {
                            @Override
                            public Boolean convert(RectangleBuilder elem) {
                                return elem.endsAtFirstPair(p2.getStart());
                            }
                        });
                // The right side runs from the lower line's right end to the upper line's right
                // end, which becomes the fourth corner.
                if (p1box != null && p1box.endsAtSecondPair(p2.getEnd())) {
                    p1box.setFourthPoint(p2.getEnd());
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(pair$enum, Disposable.class)) {
                ((Disposable) pair$enum).dispose();
            }
        }

        // Builders missing a corner, or with corners that do not line up, are dropped here.
        return new EntityQuery<RectangleBuilder>(RectangleBuilder.class, boxes)
                .where(new VertexTransformer.Converter<RectangleBuilder, Boolean>() {
                    @Override
                    public Boolean convert(RectangleBuilder elem) {
                        return elem.isClosed();
                    }
                })
                .select(new VertexTransformer.Converter<RectangleBuilder, CgmRectangle>() {
                    public CgmRectangle convert(RectangleBuilder rb) {
                        return rb.toRectangle();
                    }
                }, CgmRectangle.class);
    }

    /**
     * Requiring distinct x keeps zero-length segments out of both the horizontal and the vertical
     * sets.
     */
    private static boolean isHorizontalPair(CgmPoint a, CgmPoint b) {
        return CgmPoint.isSame(a.getY(), b.getY()) && !CgmPoint.isSame(a.getX(), b.getX());
    }

    private static boolean isVerticalPair(CgmPoint a, CgmPoint b) {
        return CgmPoint.isSame(a.getX(), b.getX()) && !CgmPoint.isSame(a.getY(), b.getY());
    }

    /**
     * Accepts closed polylines whose first edge is horizontal or vertical and whose next two edges
     * alternate; the branch and the relative positions decide the argument order for fromPoints.
     * Example: (0,0),(4,0),(4,3),(0,3),(0,0) takes the first branch with p1.y=0 < p2.y=3, giving
     * fromPoints((4,0),(0,0),(4,3),(0,3)).
     */
    public static CgmRectangle toRectangle(Polyline line) {
        if (isClosedPolyline(line)) {
            CgmPoint[] points = line.getPoints();
            if (CgmPoint.isSame(points[0].getY(), points[1].getY()) &&
                    CgmPoint.isSame(points[1].getX(), points[2].getX()) &&
                    CgmPoint.isSame(points[2].getY(), points[3].getY())) {
                if (points[1].getY() < points[2].getY()) {
                    return CgmRectangle.fromPoints(points[1], points[0], points[2], points[3]);
                }
                if (points[0].getX() < points[1].getX())
                    return CgmRectangle.fromPoints(points[3], points[2], points[0], points[1]);
                else
                    return CgmRectangle.fromPoints(points[2], points[3], points[1], points[0]);
            } else if (CgmPoint.isSame(points[0].getX(), points[1].getX()) &&
                    CgmPoint.isSame(points[1].getY(), points[2].getY()) &&
                    CgmPoint.isSame(points[2].getX(), points[3].getX())) {
                if (points[0].getY() < points[1].getY()) {
                    if (points[0].getX() < points[3].getX())
                        return CgmRectangle.fromPoints(points[0], points[3], points[1], points[2]);
                    return CgmRectangle.fromPoints(points[3], points[0], points[2], points[1]);
                }
                if (points[1].getX() < points[2].getX())
                    return CgmRectangle.fromPoints(points[1], points[2], points[0], points[3]);
                return CgmRectangle.fromPoints(points[2], points[1], points[3], points[0]);
            }
        }

        // Also reached when the polyline is closed but its edges match neither pattern.
        return CgmRectangle.EMPTY;
    }

    private static boolean isClosedPolyline(Polyline line) {
        {
            // Closed means exactly five points with the last equal to the first under equals; a
            // five-point shape whose ends differ is rejected.
            if (line.getPoints().length == 5) {
                return line.getPoints()[0].equals(line.getPoints()[4]);
            }
            return false;
        }
    }

    public static boolean isWithinTolerance(CgmPoint a, CgmPoint p, float tolerance) {
        // Builds a square of side 2*tolerance centred on a, after narrowing its coordinates to
        // float: a=(10,10) with tolerance 0.5 spans 9.5 to 10.5 on each axis.
        CgmRectangle toleranceBox = new CgmRectangle((float) a.getX() - tolerance, (float) a.getY() - tolerance, tolerance * 2, tolerance * 2);
        return toleranceBox.contains(p);
    }

    /**
     * pairA is the lower horizontal line, pairB the nearest higher line with the same start x; the
     * third and fourth points are the upper ends of the matched left and right vertical sides.
     */
    private static class RectangleBuilder {
        /**
         * Starts as empty pairs so the constructor can fill them through copyTo.
         */
        private PointPair pairA = new PointPair();
        private PointPair pairB = new PointPair();
        private CgmPoint thirdPoint;
        private CgmPoint fourthPoint;

        public final boolean isClosed() {
            // Example: pairA (0,0)-(4,0) with third (0,3) and fourth (4,3) is closed; until both
            // vertical sides are matched, either corner is still null and the box is rejected.
            return thirdPoint != null && fourthPoint != null && isAxisAligned(pairA.getStart(), pairA.getEnd(), thirdPoint, fourthPoint);
        }

        public RectangleBuilder(PointPair line1, PointPair line2) {
            line1.copyTo(pairA);
            line2.copyTo(pairB);
        }

        public final boolean startsAtFirstPair(CgmPoint p) {
            // The corner matches require compareTo to report 0, not the isSame comparison used
            // when the segments were grouped.
            return 0 == pairA.getStart().compareTo(p);
        }

        public final boolean startsAtSecondPair(CgmPoint p) {
            return 0 == pairB.getStart().compareTo(p);
        }

        public final boolean endsAtFirstPair(CgmPoint p) {
            return 0 == pairA.getEnd().compareTo(p);
        }

        public final boolean endsAtSecondPair(CgmPoint p) {
            return 0 == pairB.getEnd().compareTo(p);
        }

        public final void setThirdPoint(CgmPoint p) {
            thirdPoint = p;
        }

        public final void setFourthPoint(CgmPoint p) {
            fourthPoint = p;
        }

        private static boolean isAxisAligned(CgmPoint a, CgmPoint b, CgmPoint c, CgmPoint d) {
            // These checks use exact != on coordinates, so values that isSame would treat as equal
            // can still fail here.
            if (a.getY() != b.getY())
                return false;
            if (c.getY() != d.getY())
                return false;
            if (a.getX() != c.getX())
                return false;
            if (b.getX() != d.getX())
                return false;
            return true;
        }

        public final CgmRectangle toRectangle() {
            // The upper corners come from the matched vertical sides; pairB is not used for the
            // result.
            return CgmRectangle.fromPoints(pairA.getStart(), pairA.getEnd(), thirdPoint, fourthPoint);
        }
    }
}
