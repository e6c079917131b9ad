/*
 * Holds a loop as a collection of IfcCartesianPoint4 vertices. Through IfcCollectionHolder it
 * offers the same points viewed as Weight items. getItems builds that view from the polygon field
 * on each call, so it follows the collection most recently passed to setPolygon.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcCollectionHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;

public class IfcPolyLoop4 extends IfcLoop4 implements IfcCollectionHolder {
    private IfcCollection<IfcCartesianPoint4> polygon;

    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Weight> getItems() {
        // getPolygon is dereferenced without a null check, so this throws NullPointerException
        // until setPolygon has been given a collection.
        return getPolygon().select(Weight.class, new IfcSelectPredicate() {
            public Weight asPoint(IfcCartesianPoint4 point) {
                return point;
            }

            // The override casts its Object argument to IfcCartesianPoint4 and returns it
            // unchanged, so any other element type raises ClassCastException.
            @Override
            public Object invoke(Object point) {
                return asPoint((IfcCartesianPoint4) point);
            }

        });
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcCartesianPoint4> getPolygon() {
        return polygon;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint4.class)
    @ModelMethod(order = 2)
    public final void setPolygon(IfcCollection<IfcCartesianPoint4> value) {
        polygon = value;
    }
}
