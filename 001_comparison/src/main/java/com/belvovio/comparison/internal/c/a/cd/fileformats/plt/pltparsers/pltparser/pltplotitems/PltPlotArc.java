package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.core.rounding.Rounding;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Arc that starts at the pen's current point. Center, start and end are passed through rotate
 * before use. Angles are in degrees.
 */
public class PltPlotArc extends PltPlotObject {

    private final Vector2 endPoint = new Vector2();
    private Vector2 minPoint = new Vector2();
    private Vector2 maxPoint = new Vector2();
    private Vector2 center = new Vector2();
    private double sweepAngle;
    private double chordAngle;

    /**
     * Constructor.
     *
     * @param p      The properties.
     * @param center The center point.
     * @param angle  The sweep angle (degrees).
     */
    private PltPlotArc(PltPlotProperties p, Vector2 center, double angle) {
        // Uses a default chord angle of 5 degrees.
        this(p, center.copy(), angle, 5);
    }

    /**
     * Creates arc from start point to end point with center.
     *
     * @param p      The properties.
     * @param center The center point.
     * @param angle  Sweep angle (degrees).
     */
    public static PltPlotArc create(PltPlotProperties p, Vector2 center, double angle) {
        return new PltPlotArc(p, center, angle);
    }

    /**
     * Creates arc from start point to end point with center.
     *
     * @param p       The properties.
     * @param center  The center point.
     * @param angle   Sweep angle (degrees).
     * @param degDelt The chord angle (degrees).
     */
    public static PltPlotArc create(PltPlotProperties p, Vector2 center, double angle, double degDelt) {
        return new PltPlotArc(p, center, angle, degDelt);
    }

    /**
     * Constructor.
     *
     * @param p       The properties.
     * @param center  The center point.
     * @param angle   The sweep angle (degrees).
     * @param degDelt The chord angle (degrees).
     */
    private PltPlotArc(PltPlotProperties p, Vector2 center, double angle, double degDelt) {
        super(p);
        // Rotates the pen's current point in place on the shared properties. getStartPoint reads
        // it from the pen, so every later step uses the rotated start.
        this.setCenter(this.rotate(center.copy()).copy());
        this.getProperties().getPen().setCurrentPoint(this.rotate(this.getProperties().getPen().getCurrentPoint().copy()).copy());
        this.setSweepAngle(angle);
        // Brings the sweep into -360..360. For example, 750 becomes 30 and -400 becomes -40.
        while (this.getSweepAngle_internalized() < -360) {
            this.setSweepAngle(this.getSweepAngle_internalized() + 360);
        }

        while (this.getSweepAngle_internalized() > 360) {
            this.setSweepAngle(this.getSweepAngle_internalized() - 360);
        }

        this.setChordAngle(degDelt);
        // Sets a minimum chord angle of 0.5. A sweep below 0.5, including any negative sweep, then
        // replaces the chord angle.
        if (this.getChordAngle_internalized() < 0.5) {
            this.setChordAngle(0.5);
        }

        if (this.getSweepAngle_internalized() < 0.5) {
            this.setChordAngle(this.getSweepAngle_internalized());
        }

        // Folds the chord angle to at most 180. For example, 420 becomes 60 and 300 becomes 60.
        while (this.getChordAngle_internalized() > 360) {
            this.setChordAngle(this.getChordAngle_internalized() - 360);
        }

        while (this.getChordAngle_internalized() > 180) {
            this.setChordAngle(360 - this.getChordAngle_internalized());
        }

        // Must run after the center and start point are set, because pointAtAngle reads both.
        this.pointAtAngle(this.getSweepAngle_internalized()).copyTo(this.endPoint);
        this.updateBounds();
    }

    /**
     * Constructor.
     *
     * @param p            The properties.
     * @param intermediate The intermediate point.
     * @param end          The end point.
     */
    private PltPlotArc(PltPlotProperties p, Vector2 intermediate, Vector2 end) {
        this(p, intermediate.copy(), end.copy(), 5);
    }

    /**
     * Creates arc from start point through the intermediate point to end point.
     *
     * @param p            The properties.
     * @param intermediate The intermediate point.
     * @param end          The end point.
     */
    public static PltPlotArc create(PltPlotProperties p, Vector2 intermediate, Vector2 end) {
        return new PltPlotArc(p, intermediate, end);
    }

    /**
     * Creates arc from start point through the intermediate point to end point.
     *
     * @param p            The properties.
     * @param intermediate The intermediate point.
     * @param end          The end point.
     * @param degDelt      The chord angle (degrees).
     */
    public static PltPlotArc create(PltPlotProperties p, Vector2 intermediate, Vector2 end, double degDelt) {
        return new PltPlotArc(p, intermediate, end, degDelt);
    }

    /**
     * Constructor.
     *
     * @param p            The properties.
     * @param intermediate The intermediate point.
     * @param end          The end point.
     * @param degDelt      The chord angle (degrees).
     */
    private PltPlotArc(PltPlotProperties p, Vector2 intermediate, Vector2 end, double degDelt) {
        super(p);
        // Order matters here. The end point must be set before computeCenter, which reads
        // getEndPoint, and the center before computeAngle. This path does not normalize the sweep
        // or apply the sub-0.5 sweep override.
        this.getProperties().getPen().setCurrentPoint(this.rotate(this.getProperties().getPen().getCurrentPoint().copy()).copy());
        this.rotate(end.copy()).copyTo(this.endPoint);
        Vector2 mid = this.rotate(intermediate.copy()).copy();
        this.setCenter(this.computeCenter(mid.copy()).copy());
        double midAngle = this.computeAngle(mid.copy());
        double endAngle = this.computeAngle(this.endPoint.copy());
        if (midAngle < 0) {
            midAngle += 360;
        }

        if (endAngle < 0) {
            endAngle += 360;
        }

        this.setSweepAngle(midAngle < endAngle ? endAngle : endAngle - 360);
        this.setChordAngle(degDelt);
        if (this.getChordAngle_internalized() < 0.5) {
            this.setChordAngle(0.5);
        }

        while (this.getChordAngle_internalized() > 360) {
            this.setChordAngle(this.getChordAngle_internalized() - 360);
        }

        while (this.getChordAngle_internalized() > 180) {
            this.setChordAngle(360 - this.getChordAngle_internalized());
        }

        this.updateBounds();
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return this.minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return this.maxPoint;
    }

    /**
     * Gets the center point.
     */
    public final Vector2 getCenter() {
        return this.center.copy();
    }

    private void setCenter(Vector2 value) {
        this.center = value.copy();
    }

    /**
     * Gets the start point.
     */
    @Override
    public Vector2 getStartPoint() {
        return this.getProperties().getPen().getCurrentPoint();
    }

    /**
     * Gets the end point.
     */
    @Override
    public Vector2 getEndPoint() {
        return this.endPoint;
    }

    /**
     * Gets the sweep angle (degrees).
     */
    final double getSweepAngle_internalized() {
        return this.sweepAngle;
    }

    private void setSweepAngle(double value) {
        this.sweepAngle = value;
    }

    /**
     * Gets the chord angle (degrees).
     */
    final double getChordAngle_internalized() {
        return this.chordAngle;
    }

    private void setChordAngle(double value) {
        this.chordAngle = value;
    }

    /**
     * Gets the bounding box of the arc's full circle.
     */
    final Box getArcBound_internalized() {
        // Bounding box of the full circle: radius and corner are rounded, then converted from
        // millimeters to pixels. For example, center (10,20) with r=5 gives corner (5,15) and size
        // 10 before conversion.
        float r = this.getRadius();
        float x = this.getCenter().getX() - r;
        float y = this.getCenter().getY() - r;
        r = Rounding.round(r);
        x = Rounding.round(x);
        y = Rounding.round(y);
        return new Box((float) UnitConverter.millimetersToPixels(x), (float) UnitConverter.millimetersToPixels(y), (float) UnitConverter.millimetersToPixels(r * 2), (float) UnitConverter.millimetersToPixels(r * 2));
    }

    /**
     * Rotates the start point about the center by the given angle with the standard rotation
     * matrix. For example, start (1,0), center (0,0) and 90 give (0,1).
     */
    private Vector2 pointAtAngle(double angle) {
        float xx = this.getStartPoint().getX() - this.getCenter().getX();
        float yy = this.getStartPoint().getY() - this.getCenter().getY();
        float c = (float) MathUtils.cos(angle * Math.PI / 180);
        float s = (float) MathUtils.sin(angle * Math.PI / 180);
        return new Vector2(this.getCenter().getX() + xx * c - yy * s, this.getCenter().getY() + xx * s + yy * c);
    }

    /**
     * Gets the radius.
     */
    public final float getRadius() {
        // Distance from the center to the current start point.
        float xx = this.getStartPoint().getX() - this.getCenter().getX();
        float yy = this.getStartPoint().getY() - this.getCenter().getY();
        return (float) MathUtils.sqrt(MathUtils.pow(xx, 2.0) + MathUtils.pow(yy, 2.0));
    }

    /**
     * Computes the angle (degrees) from the start point to the given point around the center.
     */
    private double computeAngle(Vector2 pt3) {
        // The angle follows from the cross and dot products of (start - center) and
        // (pt3 - center), giving a result in -180..180.
        float xx = this.getStartPoint().getX() - this.getCenter().getX();
        float yy = this.getStartPoint().getY() - this.getCenter().getY();
        double cross = xx * (pt3.getY() - this.getCenter().getY()) - yy * (pt3.getX() - this.getCenter().getX());
        double dot = xx * (pt3.getX() - this.getCenter().getX()) + yy * (pt3.getY() - this.getCenter().getY());
        return Math.atan2(cross, dot) * 180 / Math.PI;
    }

    /**
     * Computes center point.
     */
    private Vector2 computeCenter(Vector2 pt3) {
        // Each row equates the distances from the center to two points: 2(p1 - p2)·c = |p1|² -
        // |p2|². The system is solved by Cramer's rule. For example, start (1,0), pt3 (0,1) and
        // end (-1,0) give dd=8, d1=0, d2=0, so the center is (0,0).
        float[][] a = new float[2][3];
        a[0][0] = 2 * (this.getStartPoint().getX() - pt3.getX());
        a[0][1] = 2 * (this.getStartPoint().getY() - pt3.getY());
        a[0][2] = (float) (MathUtils.pow(this.getStartPoint().getX(), 2.0) + MathUtils.pow(this.getStartPoint().getY(), 2.0) - (MathUtils.pow(pt3.getX(), 2.0) + MathUtils.pow(pt3.getY(), 2.0)));
        a[1][0] = 2 * (pt3.getX() - this.getEndPoint().getX());
        a[1][1] = 2 * (pt3.getY() - this.getEndPoint().getY());
        a[1][2] = (float) (MathUtils.pow(pt3.getX(), 2.0) + MathUtils.pow(pt3.getY(), 2.0) - (MathUtils.pow(this.getEndPoint().getX(), 2.0) + MathUtils.pow(this.getEndPoint().getY(), 2.0)));

        float dd = a[0][0] * a[1][1] - a[1][0] * a[0][1];
        float d1 = a[0][2] * a[1][1] - a[1][2] * a[0][1];
        float d2 = a[0][0] * a[1][2] - a[1][0] * a[0][2];

        // A zero determinant means the three points are collinear, so no circle passes through
        // them.
        if (FloatParser.isEqual(dd, 0.0f)) {
            throw new ArgumentException2("Intermediate point is on the line between start and end points.");
        }

        return new Vector2(d1 / dd, d2 / dd);
    }

    /**
     * Updates bounds.
     */
    private void updateBounds() {
        // Seeds the box with both endpoints, then samples every 1 degree in the sweep's direction
        // up to its magnitude.
        this.maxPoint = new Vector2(MathUtils.max(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.max(this.getStartPoint().getY(), this.getEndPoint().getY()));
        this.minPoint = new Vector2(MathUtils.min(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.min(this.getStartPoint().getY(), this.getEndPoint().getY()));
        Vector2 pt;
        for (double angle = this.getSweepAngle_internalized() / MathUtils.abs(this.getSweepAngle_internalized()); MathUtils.abs(angle) <= MathUtils.abs(this.getSweepAngle_internalized()); angle += this.getSweepAngle_internalized() / MathUtils.abs(this.getSweepAngle_internalized())) {
            pt = this.pointAtAngle(angle).copy();
            this.maxPoint = new Vector2(MathUtils.max(this.maxPoint.getX(), pt.getX()), MathUtils.max(this.maxPoint.getY(), pt.getY()));
            this.minPoint = new Vector2(MathUtils.min(this.minPoint.getX(), pt.getX()), MathUtils.min(this.minPoint.getY(), pt.getY()));
        }
    }
}
