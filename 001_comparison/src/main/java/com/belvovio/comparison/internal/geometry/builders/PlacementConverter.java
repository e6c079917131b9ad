/*
 * Builds a shape model from the definition of a curve set's placement. When the curve set is a
 * FrameExt, that frame's angle, axes and location are applied to each of the model's drawables
 * before they are returned. A null model yields a null result instead of an empty one, so callers
 * that skip null results drop this element entirely.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.Frame;
import com.belvovio.comparison.internal.ifc.entities.FrameExt;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcCurveSet;
import com.belvovio.comparison.internal.imaging.core.factories.ShapeFactory;
import com.belvovio.comparison.internal.imaging.core.geometry.FrameMath;
import com.belvovio.comparison.internal.imaging.core.models.ShapeModel;
import com.belvovio.comparison.internal.imaging.core.primitives.Drawable;
import com.belvovio.comparison.internal.imaging.core.primitives.Vector3d;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;

import java.util.Iterator;

public class PlacementConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember element) {
        IfcCurveSet list = (IfcCurveSet) element;
        ShapeModel shape = ShapeFactory.createModel(list.getCurvePlacement().getDefinition());
        if (shape == null) {
            return null;
        }

        ItemList items = shape.getShapes();
        // as() returns null for a curve set of any other type, and in that case the items are
        // returned without any transformation.
        FrameExt frame = TypeUtils.as(list.getCurveSet(), FrameExt.class);
        if (frame != null) {
            Iterator iterator = items.iterator();
            try {
                while (iterator.hasNext()) {
                    Drawable item = (Drawable) iterator.next();
                    // These frame values do not depend on the item, so each pass recomputes the
                    // same angle, axes and location.
                    double angle = FrameMath.angle(frame);
                    Vector3d xAxis = FrameMath.xAxis(frame);
                    Vector3d yAxis = FrameMath.yAxis(frame);
                    Vector3d zAxis = FrameMath.zAxis(frame);
                    Vector3d delta = FrameMath.location((Frame) frame);

                    // The angle and axes are set before the shift, and all three calls change the
                    // drawable in place.
                    item.setAngle(angle);
                    item.setAxes(xAxis, yAxis, zAxis);
                    item.shift(delta);
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return new ShapeResult(items);
    }
}
