/*
 * Represents a polyline, or a two-point segment that may be a gap line, and stores each input
 * point after rotating it through the inherited transform. For ordinary lines the bounds are the
 * box of all stored points. For gap lines, computeBounds extends the line through start and end
 * across the plot area and takes the box of the two crossing points. Start and end are the first
 * and last stored points, or Vector2.EMPTY when the list is empty.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PltPlotLine extends PltPlotObject {
    private ItemList<Vector2> points;
    private boolean gapLine;
    private Vector2 minPoint = new Vector2();
    private Vector2 maxPoint = new Vector2();

    /**
     * Copies each stored point into a new Point2D.Float and returns the list wrapped read-only;
     * getPointList, by contrast, returns the stored list itself.
     */
    public final List<Point2D.Float> getPoints() {
        List<Point2D.Float> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Vector2 p = points.get(i);
            result.add(new Point2D.Float(p.getX(), p.getY()));
        }
        return Collections.unmodifiableList(result);
    }

    public final ItemList<Vector2> getPointList() {
        return points;
    }

    /**
     * The delegated constructor computes bounds while the gap flag is still false, so the bounds
     * are computed again once the flag is set.
     */
    private PltPlotLine(PltPlotProperties properties, Vector2 start, Vector2 end, boolean isGap) {
        this(properties, createPointList(start, end));
        setGapLine(isGap);
        computeBounds();
    }

    public static PltPlotLine create(PltPlotProperties properties, Vector2 start, Vector2 end, boolean isGap) {
        return new PltPlotLine(properties, start, end, isGap);
    }

    public static PltPlotLine create(PltPlotProperties properties, ItemList<Vector2> points) {
        return new PltPlotLine(properties, points);
    }

    /**
     * The pen position and each input point are stored as rotated copies produced by rotate.
     */
    private PltPlotLine(PltPlotProperties properties, ItemList<Vector2> points) {
        super(properties);
        getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().copy()).copy());
        this.points = new ItemList<Vector2>();
        Iterator<Vector2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                Vector2 p = iterator.next();
                this.points.addItem(rotate(p.copy()).copy());
                if (MathUtils.round(p.getX()) == 2284) {
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        computeBounds();
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return maxPoint;
    }

    @Override
    public Vector2 getStartPoint() {
        // An empty list yields Vector2.EMPTY instead of failing.
        return ((points.size() > 0) ? points.get_Item(0) : Vector2.EMPTY);
    }

    @Override
    public Vector2 getEndPoint() {
        return ((points.size() > 0) ? points.get_Item(points.size() - 1) : Vector2.EMPTY);
    }

    final boolean isGapLine_internalized() {
        return gapLine;
    }

    private void setGapLine(boolean value) {
        gapLine = value;
    }

    /**
     * Linear interpolation through start and end: returns the Y of the line at the given X.
     * Example: start (0, 0) and end (10, 20) with x = 5 give 10. It divides by end X minus start X
     * and is called only from the sloped branch of computeBounds.
     */
    private float interpolateY(float x) {
        return (x - this.getStartPoint().getX()) * (this.getEndPoint().getY() - this.getStartPoint().getY()) / (this.getEndPoint().getX() - this.getStartPoint().getX()) + this.getStartPoint().getY();
    }

    /**
     * The inverse of interpolateY: returns the X of the line at the given Y. With the same start
     * and end, y = 10 gives 5. It divides by end Y minus start Y.
     */
    private float interpolateX(float y) {
        return (y - this.getStartPoint().getY()) * (this.getEndPoint().getX() - this.getStartPoint().getX()) / (this.getEndPoint().getY() - this.getStartPoint().getY()) + this.getStartPoint().getX();
    }

    private void computeBounds() {
        // Comparing a float difference against Double.MIN_VALUE holds only when the two
        // coordinates are equal, which selects the vertical and horizontal cases below.
        if (isGapLine_internalized()) {
            Vector2 p1 = Vector2.EMPTY.copy();
            Vector2 p2 = Vector2.EMPTY.copy();
            // Vertical segment: the gap line spans the plot area's full Y range at the start X,
            // ordered from max Y to min Y when the segment runs downward.
            if (MathUtils.abs(this.getStartPoint().getX() - this.getEndPoint().getX()) < Double.MIN_VALUE) {
                if (this.getStartPoint().getY() > this.getEndPoint().getY()) {
                    p1 = new Vector2(this.getStartPoint().getX(), this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getY());
                    p2 = new Vector2(this.getStartPoint().getX(), this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getY());
                } else {
                    p1 = new Vector2(this.getStartPoint().getX(), this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getY());
                    p2 = new Vector2(this.getStartPoint().getX(), this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getY());
                }
            } else if (MathUtils.abs(this.getStartPoint().getY() - this.getEndPoint().getY()) < Double.MIN_VALUE) {
                // Horizontal segment: the gap line spans the plot area's full X range at the start
                // Y, ordered from max X to min X when the segment runs leftward.
                if (this.getStartPoint().getX() > this.getEndPoint().getX()) {
                    p1 = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getX(), this.getStartPoint().getY());
                    p2 = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getX(), this.getStartPoint().getY());
                } else {
                    p1 = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getX(), this.getStartPoint().getY());
                    p2 = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getX(), this.getStartPoint().getY());
                }
            } else {
                // Sloped segment: y0 holds the X where the line crosses the plot area's min Y. If
                // that X lies outside the area's X range, the line is clipped at the left and
                // right edges instead; otherwise the crossings of min Y and max Y are used.
                // Example: area (0,0)-(100,100) and a line through (0,0) and (10,20) cross min Y
                // at x = 0, which is inside, so the points are (0, 0) and (50, 100).
                Vector2 start = new Vector2();
                Vector2 end = new Vector2();
                float y0 = interpolateX(this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getY());
                if (y0 < this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getX() || y0 > this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getX()) {
                    start = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getX(), this.interpolateY(this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getX()));
                    end = new Vector2(this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getX(), this.interpolateY(this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getX()));
                } else {
                    start = new Vector2(y0, this.getProperties().getWindowProperties().getPlotArea().getMinCorner().getY());
                    end = new Vector2(this.interpolateX(this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getY()), this.getProperties().getWindowProperties().getPlotArea().getMaxCorner().getY());
                }
                // The two crossings are ordered so that p1 to p2 runs in the same X direction as
                // start to end: descending X when the segment runs leftward, ascending otherwise.
                if (this.getStartPoint().getX() > this.getEndPoint().getX()) {
                    if (start.getX() > end.getX()) {
                        start.copyTo(p1);
                        end.copyTo(p2);
                    } else {
                        end.copyTo(p1);
                        start.copyTo(p2);
                    }
                } else if (start.getX() < end.getX()) {
                    start.copyTo(p1);
                    end.copyTo(p2);
                } else {
                    end.copyTo(p1);
                    start.copyTo(p2);
                }
            }
            if (isGapLine_internalized()) {
                this.minPoint = new Vector2(MathUtils.min(p1.getX(), p2.getX()), MathUtils.min(p1.getY(), p2.getY()));
                this.maxPoint = new Vector2(MathUtils.max(p1.getX(), p2.getX()), MathUtils.max(p1.getY(), p2.getY()));
            } else {
                this.minPoint = new Vector2(MathUtils.min(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.min(this.getStartPoint().getY(), this.getEndPoint().getY()));
                this.maxPoint = new Vector2(MathUtils.max(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.max(this.getStartPoint().getY(), this.getEndPoint().getY()));
            }
        } else {
            // Ordinary lines start min at Float.MAX_VALUE and max at the most negative float, then
            // tighten both over every point; an empty list leaves these starting values in place.
            this.minPoint = new Vector2(Float.MAX_VALUE, Float.MAX_VALUE);
            Iterator<Vector2> minIterator = points.iterator();
            try {
                while (minIterator.hasNext()) {
                    Vector2 point = minIterator.next();
                    this.minPoint.setX(MathUtils.min(point.getX(), this.minPoint.getX()));
                    this.minPoint.setY(MathUtils.min(point.getY(), this.minPoint.getY()));
                }
            } finally {
                if (TypeUtils.is(minIterator, Disposable.class))
                    ((Disposable) minIterator).dispose();
            }
            this.maxPoint = new Vector2(-3.4028235E38f, -3.4028235E38f);
            Iterator<Vector2> maxIterator = points.iterator();
            try {
                while (maxIterator.hasNext()) {
                    Vector2 point = maxIterator.next();
                    this.maxPoint.setX(MathUtils.max(point.getX(), this.maxPoint.getX()));
                    this.maxPoint.setY(MathUtils.max(point.getY(), this.maxPoint.getY()));
                }
            } finally {
                if (TypeUtils.is(maxIterator, Disposable.class))
                    ((Disposable) maxIterator).dispose();
            }
        }
    }

    private static ItemList<Vector2> createPointList(Vector2 start, Vector2 end) {
        ItemList<Vector2> result = new ItemList<Vector2>();
        result.addItem(start.copy());
        result.addItem(end.copy());
        return result;
    }
}
