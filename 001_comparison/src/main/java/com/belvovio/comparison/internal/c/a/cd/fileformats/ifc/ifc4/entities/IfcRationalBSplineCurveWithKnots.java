package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

/**
 * Realization of <b>IfcRationalBSplineCurveWithKnots</b> specification.
 * The NURBS curve is a rational B-Spline curve that includes Bezier spline curves and Poly-Line profiles.
 * In case of Rational B-Spline curves, the data structure is composed of a number of arrays
 * containing elements that belong to the curve data structure. IfcRationalBSplineCurveWithKnots
 * inherits all the data structure from IfcBSplineCurveWithKnots.
 * In case of curves, the control points are aligned into one listing vector of elements (control point value
 * in the array used in the B-Spline calculation algorithm).
 * The knot vector for curves is unique. Each element in its array describes the list of knot values.
 * NOTE The data structure is provided as simple lists in case of curves.
 * The control points lists must have the same dimension than the knot multiplicity
 * and knot values list. In addition, every control point is weighted.
 * Relationships
 * IfcRationalBSplineCurveWithKnots may be referenced for each IfcRepresentationItem
 * used by other definitions to represent a profile or a geometric extrusion axis.
 */
public class IfcRationalBSplineCurveWithKnots extends IfcBSplineCurveWithKnots {
    /**
     * Per the class comment there is one weight per control point, in the same order; for example,
     * four control points need four weights. This class does not compare the count with the
     * inherited control points.
     */
    private IfcCollection<IfcReal> weightsData;

    /**
     * Weight values of the control points, and in fact weights the influence of the control point value over the rational B-Spline curve.
     * NOTE  The corresponding control points are given in the super type IfcBSplineCurve.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ElementType(type = IfcReal.class)
    @ExposedName(name = "getWeightsData")
    public final IfcCollection<IfcReal> getWeightsData() {
        // Returns the held collection itself, so changes made through it are seen by this entity.
        // The result is null when never set.
        return weightsData;
    }

    /**
     * Weight values of the control points, and in fact weights the influence of the control point value over the rational B-Spline curve.
     * NOTE  The corresponding control points are given in the super type IfcBSplineCurve.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ElementType(type = IfcReal.class)
    @ExposedName(name = "setWeightsData")
    public final void setWeightsData(IfcCollection<IfcReal> value) {
        // Keeps the caller's collection reference rather than a copy, so later edits by the caller
        // show up here.
        weightsData = value;
    }
}
