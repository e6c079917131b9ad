/*
 * Base for plot items. It holds the properties and an integer state and converts plot coordinates
 * to CAD coordinates, while subclasses supply the start, end and min/max points. Each CAD-point
 * getter passes both coordinates through LayoutRenderer.convert and then scales them by the
 * properties' line weight. transform applies the window's mirroring and rotation, and subclasses
 * call rotate on their points at construction before storing them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.layout.LayoutRenderer;
import com.belvovio.comparison.internal.components.core.imaging.drawing.rotation.RotationTransform;
import com.belvovio.comparison.internal.c.a.cd.core.pltplot.PltPlotHandler;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.awt.geom.Point2D;

public abstract class PltPlotObject {
    public static final double EPSILON = 0.0001;
    private int state = 0;
    private PltPlotProperties properties;

    /**
     * Rejects null properties and keeps the result of duplicate() rather than the argument itself;
     * subclass constructors then move the pen position on this kept instance.
     */
    protected PltPlotObject(PltPlotProperties properties) {
        if (properties == null) {
            throw new ArgumentNullException2("properties");
        }
        setProperties(properties.duplicate());
    }

    public abstract Vector2 getStartPoint();

    public abstract Vector2 getEndPoint();

    abstract Vector2 getMinPoint_internalized();

    public Cad3DPoint getMinCadPoint() {
        Vector2 clone = getMinPoint_internalized().copy();
        float minX = clone.getX();
        float minY = clone.getY();
        minX = LayoutRenderer.convert(minX);
        minY = LayoutRenderer.convert(minY);
        return new Cad3DPoint(
                LayoutRenderer.scale(minX, getProperties().getLineWeight()),
                LayoutRenderer.scale(minY, getProperties().getLineWeight()));
    }

    abstract Vector2 getMaxPoint_internalized();

    public Cad3DPoint getMaxCadPoint() {
        Vector2 clone = getMaxPoint_internalized().copy();
        float maxX = clone.getX();
        float maxY = clone.getY();
        maxX = LayoutRenderer.convert(maxX);
        maxY = LayoutRenderer.convert(maxY);
        return new Cad3DPoint(
                LayoutRenderer.scale(maxX, getProperties().getLineWeight()),
                LayoutRenderer.scale(maxY, getProperties().getLineWeight()));
    }

    public final int getState() {
        return state;
    }

    public final void setState(int value) {
        this.state = value;
    }

    public final PltPlotProperties getProperties() {
        return properties;
    }

    private void setProperties(PltPlotProperties value) {
        this.properties = value;
    }

    /**
     * Follows the same convert-then-scale path as the CAD-point getters, but takes any point and
     * returns a Vector2.
     */
    public final Vector2 convertPoint(Vector2 point) {
        float x = point.getX();
        float y = point.getY();
        x = LayoutRenderer.convert(x);
        y = LayoutRenderer.convert(y);
        return new Vector2(LayoutRenderer.scale(x, getProperties().getLineWeight()),
                LayoutRenderer.scale(y, getProperties().getLineWeight()));
    }

    public Cad3DPoint getStartCadPoint() {
        Vector2 clone = getStartPoint().copy();
        float x = clone.getX();
        float y = clone.getY();
        x = LayoutRenderer.convert(x);
        y = LayoutRenderer.convert(y);

        return new Cad3DPoint(
                LayoutRenderer.scale(x, getProperties().getLineWeight()),
                LayoutRenderer.scale(y, getProperties().getLineWeight()));
    }

    public Cad3DPoint getEndCadPoint() {
        Vector2 clone = getEndPoint().copy();
        float x = clone.getX();
        float y = clone.getY();
        x = LayoutRenderer.convert(x);
        y = LayoutRenderer.convert(y);
        return new Cad3DPoint(
                LayoutRenderer.scale(x, getProperties().getLineWeight()),
                LayoutRenderer.scale(y, getProperties().getLineWeight()));
    }

    /**
     * Passes this object to the handler and ignores a null handler.
     */
    void accept_internalized(PltPlotHandler handler) {
        if (handler == null) {
            return;
        }
        handler.handlePlotObject(this);
    }

    /**
     * These Point2D overloads wrap rotate and transform, converting to Vector2 and back.
     */
    protected final Point2D.Float rotatePoint(Point2D.Float p) {
        return Vector2.toPoint2D(rotate(Vector2.fromPoint2D(p)));
    }

    /**
     * Passes p.copy() so that transform's in-place edits land on that copy rather than on p.
     */
    protected final Vector2 rotate(Vector2 p) {
        return transform(p.copy(), false);
    }

    protected final Point2D.Float rotatePoint(Point2D.Float p, boolean ignoreAngleOfRotation) {
        return Vector2.toPoint2D(transform(Vector2.fromPoint2D(p), ignoreAngleOfRotation));
    }

    /**
     * Edits p in place. When the window is both mirrored and rotated 180, the mirror-and-rotate
     * step is skipped. Otherwise Y is negated if the window is mirrored, and the point is rotated
     * by the window rotation through a homogeneous point. Unless ignoreAngleOfRotation is set, the
     * result then goes through RotationTransform for the same angle, along with the properties.
     * Example: when mirrored at rotation 0, p (3, 4) becomes (3, -4) before the rotation by 0.
     */
    public final Vector2 transform(Vector2 p, boolean ignoreAngleOfRotation) {
        boolean applyTransform = true;
        boolean mirrored = this.getProperties().getWindowProperties().isMirrored();
        if (this.getProperties().getWindowProperties().getRotation() == 180 &&
                mirrored) {
            applyTransform = false;
        }
        if (applyTransform) {
            if (mirrored) {
                p.setY(p.getY() * -1.0f);
            }

            Transform2 transform =
                    Transform2.createRotation(this.getProperties().getWindowProperties().getRotation());

            HomogeneousPoint homP =
                    new HomogeneousPoint(p.getX(), p.getY());
            homP.multiply(transform);

            p.setX((float) homP.getTransformedX());
            p.setY((float) homP.getTransformedY());
        }
        if (ignoreAngleOfRotation) {
            return new Vector2(p.getX(), p.getY());
        }
        return RotationTransform.forAngle(this.getProperties().getWindowProperties().getRotation()).transformPoint(this.getProperties(), p.copy());
    }
}
