/*
 * Polyline drawable over its point array that builds copies with replaced properties or points and
 * dispatches to the visitor as a polyline.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.VisitorAccept;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.IgesDrawableVisitor;
import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/// <summary>
/// Polyline from iges file
/// </summary>
public class Polyline extends IgesDrawableBase implements IPolyLine {
    /// <summary>
    /// public constructor
    /// </summary>
    public Polyline(IDrawableProperties drw, Point3D[] points) {
        super(drw, points);
    }


    /**
     * Reuses the current point array with the new properties; the entity UID is not carried over
     * here.
     */
    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new Polyline(newProps, getAllPoints());
    }

    /**
     * Takes the new points, keeps the properties and copies the entity UID to the new polyline.
     */
    @Override
    public IIgesDrawable getTransformedDrawable(Point3D[] newPoints) {
        IIgesDrawable designTime = new Polyline(props, newPoints);
        designTime.setEntityUID(this.getEntityUID());
        return designTime;
    }

    @Override
    @VisitorAccept
    public final void accept(IgesDrawableVisitor visitor) {
        visitor.visit(this);
    }
}
