/*
 * Represents a circle drawn around the current pen position, which serves as its center, start
 * point and end point. Construction rotates the pen position, stores the radius, folds the chord
 * angle into the range the loops allow, and computes the axis-aligned box of center ± radius.
 * getBound_internalized builds a separate box from the same center and radius after passing them
 * through the layout and unit conversions.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.f.layout.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

public class PltPlotCircle extends PltPlotObject {
    private double radius;
    private Vector2 minPoint;
    private Vector2 maxPoint;
    private double chordAngle;

    /**
     * The chord angle defaults to 5 when none is given.
     */
    private PltPlotCircle(PltPlotProperties properties, double radius) {
        this(properties, radius, 5.0D);
    }

    public static PltPlotCircle create(PltPlotProperties properties, double radius) {
        return new PltPlotCircle(properties, radius);
    }

    public static PltPlotCircle create(PltPlotProperties properties, double radius, double chordAngle) {
        return new PltPlotCircle(properties, radius, chordAngle);
    }

    private PltPlotCircle(PltPlotProperties properties, double radius, double chordAngle) {
        super(properties);
        minPoint = new Vector2();
        maxPoint = new Vector2();
        getProperties().getPen().setPosition(rotate(getProperties().getPen().getPosition().copy()).copy());
        setRadius(radius);
        setChordAngle(chordAngle);
        // The chord angle is raised to 0.5 if smaller, reduced by whole turns while above 360,
        // then reflected while above 180. Examples: 500 becomes 140; 200 becomes 160; 0.2 becomes
        // 0.5.
        if (getChordAngle_internalized() < 0.5D) {
            setChordAngle(0.5D);
        }
        while (getChordAngle_internalized() > 360.0D) {
            setChordAngle(getChordAngle_internalized() - 360.0D);
        }
        while (getChordAngle_internalized() > 180.0D) {
            setChordAngle(360.0D - getChordAngle_internalized());
        }
        computeBounds();
    }

    @Override
    public Vector2 getStartPoint() {
        return getProperties().getPen().getPosition();
    }

    @Override
    public Vector2 getEndPoint() {
        return getProperties().getPen().getPosition();
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return maxPoint;
    }

    /**
     * Builds a new Cad3DPoint from the center's X and Y on each call.
     */
    final Cad3DPoint getCad3DCenterPoint_internalized() {
        return new Cad3DPoint(getCenter().getX(), getCenter().getY());
    }

    public final Vector2 getCenter() {
        return getProperties().getPen().getPosition();
    }

    /**
     * Left and top are the center minus the radius, in plot units. Each of these values and the
     * radius then goes through LayoutRenderer.convert and UnitConverter.normalize, and both width
     * and height are twice the converted radius.
     */
    final Box getBound_internalized() {
        float fRadius = (float) getRadius();
        float left = getCenter().getX() - fRadius;
        float top = getCenter().getY() - fRadius;
        fRadius = LayoutRenderer.convert(fRadius);
        left = LayoutRenderer.convert(left);
        top = LayoutRenderer.convert(top);
        return new Box((float) UnitConverter.normalize(left),
                (float) UnitConverter.normalize(top),
                (float) UnitConverter.normalize(fRadius * 2),
                (float) UnitConverter.normalize(fRadius * 2));
    }

    public final double getRadius() {
        return radius;
    }

    private void setRadius(double value) {
        this.radius = value;
    }

    final double getChordAngle_internalized() {
        return chordAngle;
    }

    private void setChordAngle(double value) {
        chordAngle = value;
    }

    /**
     * Taking max and min of center ± radius keeps the box ordered even if the radius is negative.
     * Example: center (10, 20) with radius 5 gives min (5, 15) and max (15, 25).
     */
    private void computeBounds() {
        maxPoint = new Vector2((float) MathUtils.maxDouble(getCenter().getX() + getRadius(), getCenter().getX() - getRadius()),
                (float) MathUtils.maxDouble(getCenter().getY() + getRadius(), getCenter().getY() - getRadius()));
        minPoint = new Vector2((float) MathUtils.minDouble(getCenter().getX() + getRadius(), getCenter().getX() - getRadius()),
                (float) MathUtils.minDouble(getCenter().getY() + getRadius(), getCenter().getY() - getRadius()));
    }
}
