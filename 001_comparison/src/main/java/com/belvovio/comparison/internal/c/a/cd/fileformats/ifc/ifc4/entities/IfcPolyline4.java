/*
 * Holds a polyline as a collection of IfcCartesianPoint4 points and exposes them through
 * IfcBoundary as face bounds. getFaceBounds runs the points through select with a predicate that
 * hands back each point unchanged, typed as Weight. The view is rebuilt from the points field on
 * each call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcBoundary;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;

public class IfcPolyline4 extends IfcBoundedCurve4 implements IfcBoundary {
    private IfcCollection<IfcCartesianPoint4> points;

    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Weight> getFaceBounds() {
        // getPoints is used without a null check, so this throws NullPointerException before
        // setPoints has supplied a collection.
        return getPoints().select(Weight.class, new IfcSelectPredicate() {
            public Weight asPoint(IfcCartesianPoint4 value) {
                return value;
            }

            @Override
            public Object invoke(Object pt) {
                return asPoint((IfcCartesianPoint4) pt);
            }

        });
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcCartesianPoint4> getPoints() {
        return points;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint4.class)
    @ModelMethod(order = 2)
    public final void setPoints(IfcCollection<IfcCartesianPoint4> value) {
        points = value;
    }

}
