/*
 * A drawable over a point array whose length is never checked, unlike BezierCurve. A copy with new
 * properties shares the same array. Visitors go to the Polyline overload.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.c.a.cd.f.render.DrawableVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.Accepting;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class Polyline extends IgesDrawableBase implements IPolyLine {
    public Polyline(IDrawableProperties properties, HomogeneousPoint[] pointList) {
        super(properties, pointList);
    }

    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new Polyline(newProps, getAllPoints());
    }

    @Override
    public IIgesDrawable getTransformedDrawable(HomogeneousPoint[] newPoints) {
        IIgesDrawable result = new Polyline(props, newPoints);
        // Only transformed copies carry the entity UID across; getNewPropsDrawable leaves it unset
        // on the new polyline.
        result.setEntityUID(this.getEntityUID());
        return result;
    }

    @Override
    @Accepting
    public final void visit(DrawableVisitor visitor) {
        visitor.visit(this);
    }
}
