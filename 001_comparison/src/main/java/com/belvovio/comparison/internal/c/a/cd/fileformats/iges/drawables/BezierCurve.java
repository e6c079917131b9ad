/*
 * A drawable with exactly four homogeneous points, a rule the constructor checks. Copies made with
 * new properties or new points go through the same check. Visitors are sent to their BezierCurve
 * overload.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.render.DrawableVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.Accepting;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class BezierCurve extends IgesDrawableBase implements IBezierCurve {
    public BezierCurve(IDrawableProperties properties, HomogeneousPoint[] pointList) {
        super(properties, pointList);
        // The base constructor has already stored the array by this point. A null array or any
        // length other than 4 then throws, so three points fail and four pass.
        if (!((pointList != null) && (pointList.length == 4))) {
            throw new ArgumentException2("Point list must have a length of 4 for BezierCurve!", "pointList");
        }
    }

    @Override
    public IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps) {
        return new BezierCurve(newProps, this.getAllPoints());
    }

    @Override
    public IIgesDrawable getTransformedDrawable(HomogeneousPoint[] newPoints) {
        IIgesDrawable result = new BezierCurve(props, newPoints);
        // Transformed copies keep the entity UID, while copies made with new properties leave it
        // unset.
        result.setEntityUID(this.getEntityUID());
        return result;
    }

    @Override
    @Accepting
    public final void visit(DrawableVisitor visitor) {
        visitor.visit(this);
    }
}
