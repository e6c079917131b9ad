/*
 * Polygon drawable over its point array that builds copies with new properties or new points and
 * dispatches to the visitor as a polygon.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.VisitorAccept;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.IgesDrawableVisitor;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/// <summary>
/// Represents a Polygon from iges file
/// </summary>
public class Polygon extends IgesDrawableBase implements IPolygon {
    /// <summary>
    /// public constructor
    /// </summary>
    public Polygon(IDrawableProperties drw, Point3D[] points) {
        super(drw, points);
    }


    /**
     * Shares this polygon's point array and takes the new properties; no entity UID is copied
     * here.
     */
    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new Polygon(newProps, getAllPoints());
    }

    /**
     * Keeps the current properties and copies the entity UID, so the moved polygon reports the
     * same id.
     */
    @Override
    public IIgesDrawable getTransformedDrawable(Point3D[] newPoints) {
        IIgesDrawable designTime = new Polygon(props, newPoints);
        designTime.setEntityUID(this.getEntityUID());
        return designTime;
    }

    @Override
    @VisitorAccept
    public final void accept(IgesDrawableVisitor visitor) {
        visitor.visit(this);
    }
}
