package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.VisitorAccept;
import com.belvovio.comparison.internal.imaging.engine.cad.core.exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.IgesDrawableVisitor;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/// <summary>
/// Represents a Bezier curve with 4 polygon points from iges file
/// </summary>
public class BezierCurve extends IgesDrawableBase implements IBezierCurve {
    /// <summary>
    /// Requires exactly 4 points
    /// </summary>
    public BezierCurve(IDrawableProperties drw, Point3D[] points) {
        // The count check runs after the base constructor has stored the points; a null or
        // non-4-length array still throws ArgumentException.
        super(drw, points);
        if (points == null || points.length != 4)
            throw new ArgumentException("Point list must have a length of 4 for BezierCurve!", "pointList");
    }


    /**
     * Reuses the same point array, which passes the length check again; the entity UID is not
     * copied.
     */
    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new BezierCurve(newProps, getAllPoints());
    }

    /**
     * Returns a copy with the given points and the same entity UID.
     */
    @Override
    public IIgesDrawable getTransformedDrawable(Point3D[] newPoints) {
        // Goes through the public constructor, so newPoints must also hold exactly 4 points.
        IIgesDrawable designTime = new BezierCurve(props, newPoints);
        designTime.setEntityUID(this.getEntityUID());
        return designTime;
    }

    @Override
    @VisitorAccept
    public final void accept(IgesDrawableVisitor visitor) {
        visitor.visit(this);
    }
}
