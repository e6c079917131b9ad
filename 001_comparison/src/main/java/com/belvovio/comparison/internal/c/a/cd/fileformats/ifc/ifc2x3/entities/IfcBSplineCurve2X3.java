/*
 * Holds a B-spline curve's degree, control points, curve form and two tri-state flags, and exposes
 * them through the Style interface. getParts builds a Weight collection from the control points by
 * running a select predicate that casts each element, and getFlag reports the closed-curve flag.
 * The other accessors only read or assign their field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Style;
import com.belvovio.comparison.internal.ifc.entities.Weight;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBSplineCurveForm2X3;

public class IfcBSplineCurve2X3 extends IfcBoundedCurve2X3 implements Style {
    /**
     * A primitive long, so an unset degree reads as 0 rather than null.
     */
    private long degree;
    private IfcCollection<IfcCartesianPoint2X3> controlPointsList;
    private IfcBSplineCurveForm2X3 curveForm;
    /**
     * Both flags are boxed Boolean, so they may be null as well as true or false, and unboxing a
     * null one throws NullPointerException.
     */
    private Boolean closedCurve;
    private Boolean selfIntersect;

    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Weight> getParts() {
        // exposes each control point through its Weight view
        return getControlPointsList().select(Weight.class, new IfcSelectPredicate() {
            // Returns the point itself; the assignment compiles only because IfcCartesianPoint2X3
            // is a Weight, so no conversion or copy is made.
            public Weight select(IfcCartesianPoint2X3 it) {
                return it;
            }

            // The untyped override casts and forwards to the typed select; the cast throws
            // ClassCastException for any element that is not an IfcCartesianPoint2X3, and a null
            // control-point list already fails in getParts with NullPointerException.
            @Override
            public Object invoke(Object baseObject) {
                return select((IfcCartesianPoint2X3) baseObject);
            }
        });
    }

    /**
     * Passes the closedCurve value through unchanged, including null.
     */
    @Override
    @ModelMethod(order = 1)
    public final Boolean getFlag() {
        return getClosedCurve();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final long getDegree() {
        return this.degree;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setDegree(long value) {
        this.degree = value;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint2X3.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcCartesianPoint2X3> getControlPointsList() {
        return this.controlPointsList;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcCartesianPoint2X3.class)
    @ModelMethod(order = 5)
    public final void setControlPointsList(IfcCollection<IfcCartesianPoint2X3> value) {
        this.controlPointsList = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcBSplineCurveForm2X3 getCurveForm() {
        return this.curveForm;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setCurveForm(IfcBSplineCurveForm2X3 value) {
        this.curveForm = value;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final Boolean getClosedCurve() {
        return this.closedCurve;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setClosedCurve(Boolean value) {
        this.closedCurve = value;
    }

    @MethodMark
    @ModelMethod(order = 10)
    public final Boolean getSelfIntersect() {
        return this.selfIntersect;
    }

    @MethodMark
    @ModelMethod(order = 11)
    public final void setSelfIntersect(Boolean value) {
        this.selfIntersect = value;
    }
}
