/*
 * Abstract base for swept solids that follow a curve. It adds the curve plus start and end
 * parameters to the swept-area state it inherits. The three fields are independent, and nothing
 * checks that the parameters relate to the curve or to each other.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurveMeasureSelect4X3;

public abstract class IfcDirectrixCurveSweptAreaSolid4X3 extends IfcSweptAreaSolid4X3 {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurve4X3 getDirectrix() {
        return this.directrix;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setDirectrix(IfcCurve4X3 value) {
        this.directrix = value;
    }

    /**
     * Start and end use a select type, so each may hold any variant that type allows; null means
     * unset.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurveMeasureSelect4X3 getStartParam() {
        return this.startParam;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setStartParam(IfcCurveMeasureSelect4X3 value) {
        this.startParam = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcCurveMeasureSelect4X3 getEndParam() {
        return this.endParam;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setEndParam(IfcCurveMeasureSelect4X3 value) {
        this.endParam = value;
    }

    private IfcCurve4X3 directrix;
    private IfcCurveMeasureSelect4X3 startParam;
    private IfcCurveMeasureSelect4X3 endParam;
}
