/*
 * Builds the outline of a derived profile. It takes the parent profile's draw items and applies
 * this entity's 2D transformation operator to each one. The items are changed in place, and the
 * method returns the parent's own list.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.lifecycle.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

public class IfcDerivedProfileDef extends IfcProfileDef implements IfcEntity {
    private IfcProfileDef parentProfile;
    private IfcCartesianTransformationOperator2D operator;

    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems() {
        // An empty parent list skips the loop and is returned unchanged. A null parent throws
        // NullPointerException, and a null operator throws as soon as the list has an item.
        List<DrawItem> items = getParentProfile().getDrawItems();

        Iterator<DrawItem> iterator = items.iterator();

        // apply the operator's scale, axes and placement to the parent profile's items
        try {
            while (iterator.hasNext()) {
                DrawItem drawItem = iterator.next();
                // Each item is scaled first. It is then oriented with the operator's X and Y axes
                // and a fixed Z of (0, 0, 1), and finally translated to the placement.
                drawItem.scale(getOperator().getScaleValue());
                drawItem.orientAxes(getOperator().getXAxis(), getOperator().getYAxis(), new Vector3(0.0, 0.0, 1.0));
                drawItem.translate(getOperator().getPlacement());
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if one
            // of the transforms throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return items;
    }

    @OrderAttribute(order = 1)
    public final IfcProfileDef getParentProfile() {
        return parentProfile;
    }

    @OrderAttribute(order = 3)
    public final IfcCartesianTransformationOperator2D getOperator() {
        return operator;
    }
}
