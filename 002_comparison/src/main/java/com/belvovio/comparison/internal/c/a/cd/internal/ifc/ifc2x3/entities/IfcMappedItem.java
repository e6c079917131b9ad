/*
 * Turns a mapped representation into drawable items. It fetches the drawing figure of the source
 * map's representation and, when the target operator is three-dimensional, writes that operator's
 * scale, axes and placement onto each item before returning them. Any other operator type leaves
 * the items as the figure holds them. The two getters supply the source and the target that the
 * drawing method reads.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lifecycle.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.typing.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.figures.DrawFigure;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

public class IfcMappedItem extends IfcRepresentationItem
        implements IfcEntity {

    private IfcRepresentationMap mappingSource;
    private IfcCartesianTransformationOperator mappingTarget;

    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems() {
        DrawFigure dfold =
                getMappingSource().getMappedRepresentation().getDrawFigure();
        // With no figure there is nothing to draw, so callers receive null rather than an empty
        // list and must check for it.
        if (dfold == null) {
            return null;
        }
        // The setters below act on the items in the list that getItems returns, and that same list
        // is what the method returns.
        List<DrawItem> lst = dfold.getItems();
        IfcCartesianTransformationOperator3D op3d =
                TypeChecks.tryCast(getMappingTarget(), IfcCartesianTransformationOperator3D.class);
        // The transform is applied only when tryCast returns a 3D operator; otherwise the list
        // goes back untouched.
        if (op3d != null) {
            Iterator<DrawItem> iterator = lst.iterator();
            try {
                while (iterator.hasNext()) {
                    DrawItem item = iterator.next();
                    // Every item receives the same scale, axes and placement, so all items share
                    // the one transform that the operator supplies.
                    item.setScale(op3d.getScaleValue());
                    item.setAxes(op3d.getXAxis(), op3d.getYAxis(), op3d.getZAxis());
                    item.setPlacement(op3d.getPlacement());
                }
            } finally {
                // Runs even when a setter throws, and disposes the iterator whenever it implements
                // Disposable.
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return lst;
    }

    @OrderAttribute(order = 1)
    public final IfcRepresentationMap getMappingSource() {
        return mappingSource;
    }

    @OrderAttribute(order = 3)
    public final IfcCartesianTransformationOperator getMappingTarget() {
        return mappingTarget;
    }

}
