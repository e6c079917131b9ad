/*
 * Axis-aligned rectangle in double precision, stored as lower-left (llx, lly) and upper-right
 * (urx, ury) corners, with conversions to integer and float rectangle types, to a four-number PDF
 * array, and to and from a comma-separated string. The public construction paths sort each
 * coordinate pair so that llx <= urx and lly <= ury. The setters, offset, rotate and
 * clampCoordinates write fields directly and do not re-sort them. union, containsRotated and
 * intersectInPlace change either the argument or this instance in place, so callers that share an
 * instance see those changes. Equality and hashing are bit-exact on the four coordinates, while
 * isNear and isPoint allow a tolerance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DoubleComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.bounds.BoundsProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormatException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.text.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DoubleRectangle implements Cloneable, Comparable<Object> {
    private static final Logger log = Log.getLogger(DoubleRectangle.class.getName());
    /**
     * Built through the private constructor with the normalized flag set, which makes it the only
     * rectangle for which isEmpty returns true; getEmpty returns this same object every time.
     */
    private static DoubleRectangle EMPTY = new DoubleRectangle(0, 0, 0, 0, true, true);

    /**
     * Uses the absolute difference, so the width stays non-negative even if a setter has left urx
     * below llx: llx 5 and urx 2 give 3.
     */
    public double getWidth() {
        return NumberRounder.abs(this.getUrx() - this.getLlx());
    }

    public double getHeight() {
        return NumberRounder.abs(this.getUry() - this.getLly());
    }

    private double llx;

    public double getLlx() {
        return this.llx;
    }

    public void setLlx(double val) {
        this.llx = val;
    }

    private double lly;

    public double getLly() {
        return this.lly;
    }

    public void setLly(double val) {
        this.lly = val;
    }

    private double urx;

    public double getUrx() {
        return this.urx;
    }

    public void setUrx(double val) {
        this.urx = val;
    }

    private double ury;

    public double getUry() {
        return this.ury;
    }

    public void setUry(double val) {
        this.ury = val;
    }

    /**
     * True only for EMPTY, because the public constructor passes false and no other code writes
     * this field.
     */
    private boolean normalized;

    /**
     * Delegates with normalize set to true, so unordered corners are swapped rather than rejected:
     * (5, 1, 2, 3) becomes llx 2, lly 1, urx 5, ury 3.
     */
    public DoubleRectangle(double llx, double lly, double urx, double ury) {
        this(llx, lly, urx, ury, false, true);
    }

    /**
     * With normalize false, the corners must already be ordered or InvalidUnitException is thrown;
     * with normalize true, the checks are skipped and normalize sorts the pairs after the fields
     * are assigned.
     */
    private DoubleRectangle(double llx, double lly, double urx, double ury, boolean normalized, boolean normalize) {
        if (!normalize) {
            if (llx > urx) {
                throw new InvalidUnitException("llx must be lower or equal than urx");
            }
            if (lly > ury) {
                throw new InvalidUnitException("lly must be lower or equal than ury");
            }
        }
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
        this.normalized = normalized;
        if (normalize) {
            normalize();
        }
    }

    /**
     * All four locals are computed from the old field values before any field is written, so no
     * assignment reads a half-updated pair.
     */
    private void normalize() {
        double llx = NumberRounder.min(this.llx, urx);
        double lly = NumberRounder.min(this.lly, ury);
        double urx = NumberRounder.max(this.llx, this.urx);
        double ury = NumberRounder.max(this.lly, this.ury);
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    RectF toRectangle() {
        // The int casts truncate toward zero: llx -1.7 becomes -1 and a width of 2.9 becomes 2, so
        // the integer rectangle can be smaller than this one.
        return new RectF((int) (getLlx()), (int) (getLly()), (int) (getWidth()), (int) (getHeight()));
    }

    /**
     * Passes position and size rather than corners, each put through TypeHelper.round with 14 as
     * its second argument.
     */
    GeometryWriter toRectangleF() {
        return new GeometryWriter(
                TypeHelper.round(getLlx(), 14),
                TypeHelper.round(getLly(), 14),
                TypeHelper.round(getWidth(), 14),
                TypeHelper.round(getHeight(), 14)
        );
    }

    public static DoubleRectangle fromRectangleF(GeometryWriter rect) {
        // The far corner is x + width, y + height; a negative size is put back in order by the
        // constructor.
        return new DoubleRectangle(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
    }

    /**
     * Writes the raw fields in llx, lly, urx, ury order.
     */
    public PdfArray toPdfArray(final PdfDictionaryType dictionaryType) {
        return new PdfArray(dictionaryType,
                new PdfObject[]{new PdfNumber(llx), new PdfNumber(lly), new PdfNumber(urx), new PdfNumber(ury)});
    }

    @Override
    public String toString() {
        return StringFormatter.format(InvariantCulture.getInstance(), "{0},{1},{2},{3}", new Object[]{llx, lly, urx, ury});
    }

    /**
     * Reads the first four comma-separated parts with the invariant culture that toString uses, so
     * toString output parses back; any parts after the fourth are ignored. A FormatException from
     * any part is logged and rethrown as ArgumentException2.
     */
    public static DoubleRectangle parse(String str) {
        final InvariantCulture culture = InvariantCulture.getInstance();

        try {
            String[] strings = StringFormatter.split(str, new char[]{','});
            double llx = DoubleFormatter.parse(strings[0], culture);
            double lly = DoubleFormatter.parse(strings[1], culture);
            double urx = DoubleFormatter.parse(strings[2], culture);
            double ury = DoubleFormatter.parse(strings[3], culture);
            return new DoubleRectangle(llx, lly, urx, ury);
        } catch (FormatException e) {
            log.log(Level.INFO, "Exception occur.", e);
            throw new ArgumentException2("Wrong input string.");
        }
    }

    public static DoubleRectangle getEmpty() {
        return EMPTY;
    }

    /**
     * Returns a new instance on each call, unlike getEmpty, and its normalized flag is false, so
     * isEmpty on it returns false.
     */
    public static DoubleRectangle zero() {
        return new DoubleRectangle(0, 0, 0, 0);
    }

    public boolean isZero() {
        // Compares raw bit patterns, so only positive zero counts: a coordinate of -0.0 has a
        // non-zero pattern and makes this false.
        return Double.doubleToRawLongBits(getLlx()) == 0 && Double.doubleToRawLongBits(getLly()) == 0 &&
                Double.doubleToRawLongBits(getUrx()) == 0 && Double.doubleToRawLongBits(getUry()) == 0;
    }

    public boolean isEmpty() {
        return this.normalized;
    }


    public boolean isPoint() {
        // Requires zero extent on both axes within DoubleComparer's tolerance, so a segment with
        // zero width but non-zero height is not a point.
        return DoubleComparer.areEqual(getLlx(), getUrx()) && DoubleComparer.areEqual(getLly(), getUry());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DoubleRectangle)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // hashCode, since it hashes the same four values through Arrays.hashCode.
        return Double.compare(getLlx(), ((DoubleRectangle) obj).getLlx()) == 0 &&
                Double.compare(getLly(), ((DoubleRectangle) obj).getLly()) == 0 &&
                Double.compare(getUrx(), ((DoubleRectangle) obj).getUrx()) == 0 &&
                Double.compare(getUry(), ((DoubleRectangle) obj).getUry()) == 0;
    }

    /**
     * Every coordinate must differ by strictly less than threshold, so a threshold of 0 never
     * matches; a null other gives false.
     */
    public boolean isNear(DoubleRectangle other, double threshold) {
        if (other == null) {
            return false;
        }
        return NumberRounder.abs(getLlx() - other.getLlx()) < threshold &&
                NumberRounder.abs(getLly() - other.getLly()) < threshold &&
                NumberRounder.abs(getUrx() - other.getUrx()) < threshold &&
                NumberRounder.abs(getUry() - other.getUry()) < threshold;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{getLlx(), getLly(), getUrx(), getUry()});
    }

    /**
     * Takes the larger of the lower bounds and the smaller of the upper bounds, and returns null
     * when they cross on either axis. Touching edges give a degenerate result: (0,0,10,10) with
     * (10,2,20,5) yields (10,2,10,5).
     */
    public DoubleRectangle intersect(DoubleRectangle rect) {
        double llx = getLlx() > rect.getLlx() ? getLlx() : rect.getLlx();
        double urx = getUrx() < rect.getUrx() ? getUrx() : rect.getUrx();

        if (llx <= urx) {
            double lly = getLly() > rect.getLly() ? getLly() : rect.getLly();
            double ury = getUry() < rect.getUry() ? getUry() : rect.getUry();

            if (lly <= ury) {
                return new DoubleRectangle(llx, lly, urx, ury);
            }
        }
        return null;
    }

    public DoubleRectangle union(DoubleRectangle rect) {
        // For a null argument, returns this same instance rather than a copy.
        if (rect == null) {
            return this;
        }

        // Normalize coordinates in order to get right results
        // (for rectangles with negative width and height)
        rect.normalize();

        // Only the argument has been sorted, and it stays sorted after the call; this rectangle is
        // used as it stands.
        double llx = NumberRounder.min(getLlx(), rect.getLlx());
        double urx = NumberRounder.max(getUrx(), rect.getUrx());

        double lly = NumberRounder.min(getLly(), rect.getLly());
        double ury = NumberRounder.max(getUry(), rect.getUry());
        return new DoubleRectangle(llx, lly, urx, ury);
    }

    @Deprecated
    public void intersectInPlace(DoubleRectangle rect) {
        this.llx = Math.max(getLlx(), rect.getLlx());
        this.urx = Math.min(getUrx(), rect.getUrx());

        this.lly = Math.max(getLly(), rect.getLly());
        this.ury = Math.min(getUry(), rect.getUry());
        normalize();
    }

    /**
     * Edges are inclusive, so rectangles that only touch count as intersecting, the same cases in
     * which intersect returns a degenerate rectangle rather than null.
     */
    public boolean intersects(DoubleRectangle rect) {
        if (getLlx() > rect.getUrx() || getUrx() < rect.getLlx()) {
            return false;
        }
        if (getLly() > rect.getUry() || getUry() < rect.getLly()) {
            return false;
        }
        return true;
    }

    /**
     * Open interior test, so a point lying on the border is not contained.
     */
    public boolean contains(Point2 p) {
        return containsPoint(p, false);
    }

    public boolean containsPoint(Point2 p, boolean includePerimeter) {
        if (includePerimeter) {
            return p.getX() >= getLlx() && p.getX() <= getUrx() && p.getY() >= getLly() && p.getY() <= getUry();
        } else {
            return p.getX() > getLlx() && p.getX() < getUrx() && p.getY() > getLly() && p.getY() < getUry();
        }
    }

    /**
     * Tests only the two given corners against the open interior.
     */
    public final boolean containsArea(double llx, double lly, double urx, double ury) {
        return containsXY(llx, lly) && containsXY(urx, ury);
    }

    public final boolean containsXY(double x, double y) {
        return x > getLlx() && x < getUrx() && y > getLly() && y < getUry();
    }

    public Point2 getCenter() {
        return new Point2((getLlx() + getUrx()) / 2, (getLly() + getUry()) / 2);
    }

    /**
     * Sorts this rectangle in place before testing. Angles within 0.0001 of zero use the
     * four-corner check. Otherwise the argument is anchored at its lower-left corner with its
     * width edge turned by the angle, and all four of its corners must pass the half-open test.
     */
    public boolean containsRotated(DoubleRectangle rect, double rotationAngleRad) {
        // For normalized rectangles we can perform this check by simple
        // rules, but in the case of non-axis-aligned rect' we need
        // more sophisticated logic.

        // checking for axis-aligned rects
        normalize();
        if (PdfString.isClose(rotationAngleRad, 0, 0.0001)) {
            return containsCorners(rect);
        }

        // checking for rotated rects
        if (!containsHalfOpen(rect.getLlx(), rect.getLly())) {
            return false;
        }

        // From the anchor: (ncx, ncy) is the end of the width edge, at offset (w cos a, w sin a);
        // (ndx, ndy) is the end of the height edge, at offset (-h sin a, h cos a); and (nllxR,
        // nllyR) is their sum, the opposite corner. For a = pi/2, w 4 and h 2 from (0,0), these
        // are about (0,4), (-2,0) and (-2,4).
        double nllx = rect.getLlx(), nlly = rect.getLly(), nllxR =
                nllx + rect.getWidth() * NumberRounder.cos(rotationAngleRad) -
                        rect.getHeight() * NumberRounder.sin(rotationAngleRad), nllyR =
                nlly + rect.getWidth() * NumberRounder.sin(rotationAngleRad) +
                        rect.getHeight() * NumberRounder.cos(rotationAngleRad), ncx =
                nllx + rect.getWidth() * NumberRounder.cos(rotationAngleRad), ncy =
                nlly + rect.getWidth() * NumberRounder.sin(rotationAngleRad), ndx =
                nllx - rect.getHeight() * NumberRounder.sin(rotationAngleRad), ndy =
                nlly + rect.getHeight() * NumberRounder.cos(rotationAngleRad);

        if (!containsHalfOpen(nllxR, nllyR)) {
            return false;
        }
        if (!containsHalfOpen(ncx, ncy)) {
            return false;
        }
        if (!containsHalfOpen(ndx, ndy)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the half-open test, so a rectangle identical to this one is not contained, because its
     * urx and ury fail the strict upper checks.
     */
    boolean containsCorners(DoubleRectangle rect) {
        return this.containsHalfOpen(rect.getUrx(), rect.getUry()) &&
                this.containsHalfOpen(rect.getUrx(), rect.getLly()) &&
                this.containsHalfOpen(rect.getLlx(), rect.getUry()) &&
                this.containsHalfOpen(rect.getLlx(), rect.getLly());
    }

    /**
     * Lower and left edges count as inside; upper and right edges count as outside.
     */
    private boolean containsHalfOpen(double x, double y) {
        return x >= getLlx() &&
                x < getUrx() &&
                y >= getLly() &&
                y < getUry();
    }

    public void rotate(Rotation rotateDegrees) {
        // on90 and on270 swap the x and y coordinates of both corners, which keeps each pair
        // ordered if it was ordered before; any other value leaves the rectangle unchanged.
        switch (rotateDegrees) {
            case on90:
            case on270:
                final double tempLlx = this.llx;
                this.llx = this.lly;
                this.lly = tempLlx;
                final double tempUrx = this.urx;
                this.urx = this.ury;
                this.ury = tempUrx;
                break;
        }
    }

    @Override
    public int compareTo(Object another) {
        if (((DoubleRectangle) another).getLlx() > getLlx()) {
            return 1;
        } else if (((DoubleRectangle) another).getLlx() < getLlx()) {
            return -1;
        }
        if (((DoubleRectangle) another).getLly() > getLly()) {
            return 1;
        } else if (((DoubleRectangle) another).getLly() < getLly()) {
            return -1;
        }
        if (((DoubleRectangle) another).getUrx() > getUrx()) {
            return 1;
        } else if (((DoubleRectangle) another).getUrx() < getUrx()) {
            return -1;
        }
        if (((DoubleRectangle) another).getUry() > getUry()) {
            return 1;
        } else if (((DoubleRectangle) another).getUry() < getUry()) {
            return -1;
        }
        return 0;
    }

    public DoubleRectangle duplicate() {
        return copy();
    }

    public DoubleRectangle copy() {
        // Builds a new sorted instance whose normalized flag is false, so a copy of getEmpty() is
        // not reported as empty; duplicate and clone return this same result.
        return new DoubleRectangle(getLlx(), getLly(), getUrx(), getUry());
    }

    public final Point2[] getCorners() {
        // The corners are filled in clockwise order, starting at lower-left, when y grows upward.
        Point2[] retval = new Point2[4];
        retval[0] = new Point2(getLlx(), getLly());
        retval[1] = new Point2(getLlx(), getUry());
        retval[2] = new Point2(getUrx(), getUry());
        retval[3] = new Point2(getUrx(), getLly());
        return retval;
    }

    /**
     * Uses only the first non-null provider and ignores the rest; when there is none, including
     * when no providers are passed, it returns zero(). Each axis pair is sorted with min and max.
     */
    static DoubleRectangle ofFirstNonNull(BoundsProvider... providers) {
        BoundsProvider first = null;
        for (BoundsProvider p : providers) {
            if (p != null) {
                first = p;
                break;
            }
        }
        if (first == null) {
            return zero();
        }
        double x0 = first.getLlx();
        double y0 = first.getLly();
        double x1 = first.getUrx();
        double y1 = first.getUry();
        return new DoubleRectangle(
                NumberRounder.min(x0, x1),
                NumberRounder.min(y0, y1),
                NumberRounder.max(x0, x1),
                NumberRounder.max(y0, y1)
        );
    }

    static DoubleRectangle fromPoints(Point2[] points) 
    {
        if (points.length == 0) {
            return zero();
        }
        // Starts from a degenerate rectangle at the first point and grows it to take in each later
        // point: (1,5) and (3,2) give (1,2,3,5).
        DoubleRectangle res = new DoubleRectangle(points[0].getX(), points[0].getY(), points[0].getX(), points[0].getY());
        for (int i = 1; i < points.length; i++) {
            if (points[i].getX() < res.getLlx()) {
                res.setLlx(points[i].getX());
            }
            if (points[i].getX() > res.getUrx()) {
                res.setUrx(points[i].getX());
            }
            if (points[i].getY() < res.getLly()) {
                res.setLly(points[i].getY());
            }
            if (points[i].getY() > res.getUry()) {
                res.setUry(points[i].getY());
            }
        }
        return res;
    }

    public final double getArea() {
        // Built from the absolute width and height, so (0,0,4,2) gives 8.
        return getWidth() * getHeight();
    }

    public final void offset(double dx, double dy) {
        // Both corners move by the same amounts, so width and height do not change.
        this.llx += dx;
        this.lly += dy;
        this.urx += dx;
        this.ury += dy;
    }

    final void clampCoordinates() {
        // Clamping keeps order, so llx <= urx still holds afterwards if it held before; for
        // example, urx 40000 becomes 32767.
        this.llx = clamp(this.llx);
        this.lly = clamp(this.lly);
        this.urx = clamp(this.urx);
        this.ury = clamp(this.ury);
    }

    // Limits a coordinate to the signed 16-bit range.
    private double clamp(double value) {
        if (value < -32768) {
            return -32768;
        }
        if (value > 32767) {
            return 32767;
        }
        return value;
    }

    // Bounding box of this rectangle rotated around its center by the given angle in degrees.
    final DoubleRectangle getRotatedBounds(double rotation) {
        // Converts degrees to radians. The angle, the center and the running extremes sit in
        // one-element arrays so that addRotatedCorner can read and update them.
        double[] theta = {rotation * Math.PI / 180.0};
        Point2[] center = {getCenter()};
        double width = getWidth();
        double height = getHeight();

        double[] minX = {Double.MAX_VALUE};
        double[] minY = {Double.MAX_VALUE};
        double[] maxX = {-Double.MAX_VALUE};
        double[] maxY = {-Double.MAX_VALUE};

        // These are the corners as offsets from the center; for (0,0,4,2) at 90 degrees they give
        // about (1,-1,3,3).
        addRotatedCorner(-width / 2, -height / 2, theta, center, minX, minY, maxX, maxY);
        addRotatedCorner(width / 2, -height / 2, theta, center, minX, minY, maxX, maxY);
        addRotatedCorner(width / 2, height / 2, theta, center, minX, minY, maxX, maxY);
        addRotatedCorner(-width / 2, height / 2, theta, center, minX, minY, maxX, maxY);

        return new DoubleRectangle(minX[0], minY[0], maxX[0], maxY[0]);
    }

    private void addRotatedCorner(double x, double y, double[] theta, Point2[] center, double[] minX, double[] minY, double[] maxX, double[] maxY) {

        // Applies the counter-clockwise rotation matrix to the offset, shifts the result back by
        // the center, and widens the extremes held in element 0 of each array.
        double rotX = x * NumberRounder.cos(theta[0]) - y * NumberRounder.sin(theta[0]);
        double rotY = x * NumberRounder.sin(theta[0]) + y * NumberRounder.cos(theta[0]);
        
        double finalX = center[0].getX() + rotX;
        double finalY = center[0].getY() + rotY;
        
        minX[0] = NumberRounder.min(minX[0], finalX);
        minY[0] = NumberRounder.min(minY[0], finalY);
        maxX[0] = NumberRounder.max(maxX[0], finalX);
        maxY[0] = NumberRounder.max(maxY[0], finalY);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Goes through copy instead of Object.clone, so no CloneNotSupportedException is raised
        // here.
        return duplicate();
    }
}
